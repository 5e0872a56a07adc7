package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Keys compare by m_id alone, and _getId returns the same fixed name for every key.
 */
public class BHAssetVersionKey implements Key, Serializable
{    
    public BHAssetVersionKey (int id)
    {        
        m_id = id;
    }    
        
    public String _getId ()
    {
         return "BHAssetVersion";
    }

    /**
     * Getter for an int which serves as an identifier for an instance of a
     * class
     *
     * @return the id value
     */
    public int getId ()
    {
        return m_id;
    }
    
    /**
     * Setter for an int which serves as an identifier for an instance of a
     * class
     *
     * @param id
     */
    public void setId (int id)
    {
        m_id = id;
    }

    /**
     * Works out to the id itself: an id of 42 hashes to 42.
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
        { ret = true; }
        else if (obj != null && obj.getClass() == this.getClass())
        {
            BHAssetVersionKey that = (BHAssetVersionKey) obj;
            ret = ((this.m_id == that.m_id));
        }
        return ret;
    }

    protected int m_id;

}
