package com.adobe.versioncue.edgextend;

/**
 * BHCollectionViewKey is the key object implementation. 
 * Instances of this class represent primary key values
 * within the DDC.
 */

public class
BHCollectionViewKey
    implements com.persistence.ddc.Key, java.io.Serializable
{
    // Member Variables

    protected int m_id;

    // Constructors
    public BHCollectionViewKey(int id)
    {
        m_id = id;
    }

    // Public 

    // Accessor Methods

    public String _getId()
    {
        // Returns a fixed entity name regardless of m_id; getId returns the key value itself.
        return "BHCollectionView";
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
     * The result equals m_id itself; for example, id 42 hashes to 42. This matches equals, which
     * compares only m_id.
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
            BHCollectionViewKey that = (BHCollectionViewKey) obj;
            ret = ((m_id == that.m_id));
        }

        return ret;
    }
}
