package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Persistent object primary key.
 * @exclude Do not document when generating Javadoc output.
 */
public class BHChangelistKey implements Key, Serializable
{
    /** Primary Key attribute. */
    protected int m_id;

    /**
     * Constructor.
     * @param id 
     */
    public BHChangelistKey(int id)
    {
        m_id = id;
    }

    /**
     * Get name of entity.
     * @return Name of entity
     */
    public String _getId()
    {
        // Returns the entity name, not the id.
        return "BHChangelist";
    }

    /**
     * Get Primary Key attribute id.
     * @return id
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * Set Primary Key attribute id.
     * @param id
     */
    public void setId(int id)
    {
        // Changing the id of a key already stored in a hash collection leaves it under its old
        // hash.
        m_id = id;
    }

    /**
     * Construct a hashcode from the Primary Key attributes.
     * @return Hash value
     */
    public int hashCode()
    {
        // XOR into zero leaves Integer's hash, which is the int value itself, so id 42 hashes to
        // 42.
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }

    /**
     * Test if the Primary Key attributes of an Object are the same as this Primary Key.
     * @param obj Object to compare
     * @return True if obj is an instance of the entity and the Primary Key attributes are equivalent.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        }
        else if (obj != null && obj.getClass() == this.getClass()) {
            BHChangelistKey that = (BHChangelistKey) obj;
            ret = m_id == (that.m_id);
        }
        return ret;
    }

}
