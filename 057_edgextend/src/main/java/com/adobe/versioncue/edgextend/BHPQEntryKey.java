/*
 * Holds the single int id that identifies an entry, with equality and hashing based on that id
 * alone.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHPQEntryKey
    implements Key, Serializable
{
    protected int m_id;


    public BHPQEntryKey(int id)
    {

        m_id = id;
    }


    /**
     * Returns a fixed type label rather than the id; getId returns the number.
     */
    public String _getId()
    {
        return "BHPQEntry";
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * Integer.hashCode is the int value itself, so the hash equals m_id; for example, an id of 42
     * hashes to 42.
     */
    public int hashCode()
    {
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();


        return ret;
    }

    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj)
        {
            ret = true;
        }
        else if (obj != null && obj.getClass() == this.getClass())
        {
            // Only keys of exactly the same class are compared, so a subclass key never equals a
            // base key, even with the same id.
            BHPQEntryKey that = (BHPQEntryKey) obj;
            ret = ((m_id == that.m_id));
        }

        return ret;
    }

}
