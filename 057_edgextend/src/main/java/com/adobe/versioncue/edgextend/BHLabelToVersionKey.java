/*
 * Holds the composite key of a label-to-version association as two ints and names itself
 * "BHLabelToVersion" through _getId; equality needs the exact same class and equal ids, and the
 * hash combines both ids.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHLabelToVersionKey implements Key, Serializable
{
    protected int m_labelId;
    protected int m_versionId;

    public BHLabelToVersionKey(int labelId, int versionId)
    {
        m_labelId = labelId;
        m_versionId = versionId;
    }

    public String _getId()
    {
        return "BHLabelToVersion";
    }

    public int getLabelId()
    {
        return m_labelId;
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    /**
     * A key whose ids are changed while it sits in a hashed collection is no longer found under
     * its new hash.
     */
    public void setLabelId(int labelId)
    {
        m_labelId = labelId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    /**
     * XOR of the two Integer hashes, which equal the int values: label 5 and version 3 give 6, and
     * so does the swapped pair 3 and 5.
     */
    public int hashCode()
    {
        int ret = 0;
        
        Integer tmp_labelId = new Integer(m_labelId);
        ret ^= tmp_labelId.hashCode();
        Integer tmp_versionId = new Integer(m_versionId);
        ret ^= tmp_versionId.hashCode();
       
        return ret;
    }

    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj)
        {
            ret = true;
        }
        else 
        {
            // The getClass comparison, unlike instanceof, means an instance of a subclass never
            // equals a plain key.
            if (obj != null && obj.getClass() == this.getClass())
            {
                BHLabelToVersionKey that = (BHLabelToVersionKey) obj;
                ret = (m_labelId == that.m_labelId) 
                      && (m_versionId == that.m_versionId);
            }
        }
        
        return ret;
    }
}
