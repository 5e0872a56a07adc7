/*
 * Identifies a BHAsset record by a single int id; both hashCode and equals look only at that id.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Generated domain-specific implementation of the key
 */
public class BHAssetKey implements Key, Serializable
{
    protected int m_id;

    public BHAssetKey(int id)
    {
        m_id = id;
    }

    public String _getId()
    {
        throw new java.lang.IllegalStateException("Method _getID() illegal for a base class key object");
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
    * Return hashcode based on key attributes
    */
    public int hashCode()
    {
        int ret = 0;

        Integer tmp_id = new Integer(this.m_id);

        // The result is 0 XOR the boxed id's hash, which equals the id itself; for example, id 42
        // gives hash 42.
        ret = ret ^ tmp_id.hashCode();

        return ret;
    }

    /**
    * Compare this key with other
    */
    public boolean equals(Object obj)
    {
        boolean ret = false;

        if (this == obj)
        {
            ret = true;
        }
        else if ((obj != null) && (obj.getClass() == this.getClass()))
        {
            BHAssetKey that = (BHAssetKey)obj;

            ret = (this.m_id == that.m_id);

        }
        return ret;
    }
}
