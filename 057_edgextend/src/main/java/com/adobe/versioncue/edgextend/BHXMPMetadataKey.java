package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

/**
 * Holds the primary key of BHXMPMetadata, with 
 * some help methods to deal with keys.
 */
public class BHXMPMetadataKey implements Key, java.io.Serializable
{

	
	/** primary key field */
	protected int m_id;
	
	
	public BHXMPMetadataKey(  int id	) {
		m_id = id;
	}
	
	/**
	 * @return the name of the keyed entity.
	 */
	 public java.lang.String _getId() {
		// Despite its name, this returns the name of the keyed entity, not the id value.
		return "BHXMPMetadata";
	}
	
	
	/** Get the value of primary key id.
	 * @return the value of id
	 */
	public int getId() {
		return m_id;
	}
	
	
	/** Set the value of primary key id.
	 * @param id
	 */
	public void setId( int id ) {
		// Changing the id alters hashCode and equals, so a key must not be changed while it is
		// stored in a hash-based collection.
		m_id = id;
	}
	
	
	/**
	 * Computes Hash from m_id fields.
	 * @return the computed hash
	 */
	public int hashCode() {
		int ret = 0;
				Integer tmp_id = new Integer(m_id);
			// XOR onto 0 leaves the Integer hash, which is the id itself. For example, id 42 gives
			// hash 42.
			ret ^= tmp_id.hashCode();
	
		return ret;
	}
	
	
	/**
	 * Compare operator.
	 * @param obj the object to compare against
	 * @return true if objects have same class and all keys have the same field values
	 */
	public boolean equals(Object obj) {
		boolean ret = false;
		// An exact class match is required, so an instance of a subclass is never equal to this
		// key.
		if (this == obj)
			ret = true;
		else if (obj == null || obj.getClass() != this.getClass())
			ret = false;
		else {
			// fields comparison
			BHXMPMetadataKey that = (BHXMPMetadataKey) obj;
			ret = (m_id == that.m_id);
		}
		return ret;
	}
	
	

}
