package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key for a BHMessage. Equality and hash depend only on the int id.
 */
public class BHMessageKey implements Key, Serializable
{
	/**  
	 * Construct a key for the given id.
	 */
	public BHMessageKey(int id) {
		m_id = id;
	}

	protected int m_id;

	/** 
	 * Get the entity identifier 
	 */ 
	public String _getId() 
	{ 
		// Returns the entity name, not the id value; use getId for the number.
		return "BHMessage";
	}

	/** 
	 * Get the value of the attribute Id */ 
	public int getId(){ 
		return m_id;
	} 

	/** 
	 * Set the value of the attribute Id */
	public void setId(int id){ 
		m_id = id; 
	}
	
	/**
	 * Generate a hash code from the key attributes.
	 */
	public int hashCode() 
	{
		int ret = 0;

		/* Generate hashcode for m_id */
		Integer tmp_id = new Integer(m_id);
		// XOR into 0 yields Integer.hashCode, which is the id itself: id 42 hashes to 42.
		ret ^= tmp_id.hashCode();

		return ret;
	}

	/** 
	 *  Overrides standard implementation to compare all attributes.
	 */
	public boolean equals(Object obj)
	{
		boolean ret = false;

		if ( this == obj ) {
			ret = true;
		}
		else if ( obj == null || obj.getClass() != this.getClass() ) {
			ret = false;
		}
		else {
			/* Check m_id properties */
			BHMessageKey that = (BHMessageKey) obj;
			ret = m_id == that.m_id;
		}
		return (ret);

	} 

}
