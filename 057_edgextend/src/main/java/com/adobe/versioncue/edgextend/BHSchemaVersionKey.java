package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * This object is used to uniquely identify a specific BHSchemaVersion instance.
 * It does this by providing the attributes which comprise the primary key for BHSchemaVersion.
 */
public class BHSchemaVersionKey
    implements Key, Serializable
{
    /**
     * Constructor takes in all attributes that compose the Primary Key.
     * @param id value of id in this instance.
     */
    public BHSchemaVersionKey(int id)
    {
        m_id = id;
    }

    /**
     * Returns string name of concrete PDO that this Key is associated with.
     * @return Name of PDO class.
     */
    public String _getId()
    {
        // Despite its name, this returns the fixed entity name, not the id. getId returns the id.
        return "BHSchemaVersion";
    }

    /**
     * Gets the id value from this object.
     * @return Current value of id in this instance.
     */
    public int getId()
    {
        return m_id;
    }

    /**
     * Sets the id value in this object.
     * @param id New object value.
     */
    public void setId(int id)
    {
        // Changing the id of a key already held in a hash-based collection changes its hash code,
        // so it can no longer be found there.
        m_id = id;
    }

    protected int m_id;

    /**
     * Compute an appropriate hashcode.
     * @return Integer hashcode value.
     */
    public int hashCode()
    {
        int ret = 0;

        // Integer.hashCode is the int value itself, and XOR with 0 keeps it. For example, id 42
        // hashes to 42.
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * Checks if the given object equals this key.
     * @param obj Other object to compare with
     * @return true if obj is equal, false otherwise
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        // Keys are equal only when both are exactly this class with the same id. A subclass
        // instance never matches.
        if (this == obj)
        {
            ret = true;
        }
        else if (obj != null && obj.getClass() == getClass())
        {
            BHSchemaVersionKey that = (BHSchemaVersionKey) obj;

            ret = (this.m_id == that.m_id);

        }
        return ret;
    }
}
