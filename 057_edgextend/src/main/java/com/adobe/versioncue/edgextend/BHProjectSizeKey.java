package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key class for EdgeXtend objects of type
 * <code>com.adobe.versioncue.BHProjectSize</code>.
 */
public class BHProjectSizeKey implements Key, Serializable {
/**
 * id attribute holder.
*/
	protected int m_id;
	
/**
 * Constructor that accepts a primary key as a parameter.
 * @param      id     the id attribute value
*/
	public BHProjectSizeKey(int id) {
		m_id = id;
	}
	
/**
 * Returns the name of the entity type this key belongs to.
 * @return     the entity type name.
*/
	public String _getId() {
		// Despite its name, this returns the entity type name. The numeric key is returned by
		// getId.
		return "BHProjectSize";
	}
	
/**
 * Returns the id attribute.
 * @return     the <code>id</code> attribute.
*/
	public int getId() {
		return m_id;
	}
	
/**
 * Sets the id attribute value.
 * @param      id     the id value to set
*/
	public void setId(int id) {
		m_id = id;
	}
	
/**
 * Returns the hash code value for this key.
 * @return     the hash code value
*/
	public int hashCode() {
		int ret = 0;
		// The hash is just the Integer hash of m_id, which is m_id itself; for example, id 42
		// hashes to 42.
		Integer tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();
		return ret;
	}
	
/**
 * Compares two keys for equality.
 * @param      obj     object to compare
 * @return     true if the primary keys are equal
*/
	public boolean equals(Object obj) {
		boolean ret = false;
		
		if (this == obj) {
			ret = true;
		} else if (obj != null && (obj.getClass() == getClass())) {
			BHProjectSizeKey that = (BHProjectSizeKey) obj;
			ret = (m_id == that.m_id);
		}
		return ret;
	}
}
