package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Defines the fields associated with the primary key.
 */
public class BHGroupKey
 implements Key, Serializable
{
	/**
	 * The Primary Key field.
	 */
	protected int m_id;

	/**
	 * Create using primary key
	 */
	public BHGroupKey(int id)
	{
		m_id = id;
	}


    /**
     * Returns the name of the class which this key represents
     * @return Name of the persistent class
     */
    public String _getId()
    {
        return "BHGroup";
    }


	/**
	 * Get the primary key
	 * @return The primary key
	 */
	public int getId()
	{
		return m_id;
	}


	/**
	 * Set the primary key
	 * @param id -- The id to set
	 */
	public void setId(int id)
	{
		m_id = id;
	}


	/**
	 * Uses all primary key fields to generate the hash code.
	 * @return The hash code generated
	 */
    public int hashCode()
    {
        // XOR with zero leaves the Integer hash unchanged, so the hash equals the id: id 42 hashes
        // to 42.
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret = ret ^ tmp_id.hashCode();
        return ret;
    }


	/**
	 * Compares two objects for equality.
	 *
	 * @return true if the objects are seen as equal; false if not
	 */
	public boolean equals(Object obj)
	{
		boolean ret = false;
        if (this == obj)
        {
            ret = true;
        }
        else if (obj != null && obj.getClass() == this.getClass())
        {
            BHGroupKey that = (BHGroupKey)obj;
			if (m_id == that.m_id)
			{
				ret = true;
			}
        }
        return ret;
	}
}
