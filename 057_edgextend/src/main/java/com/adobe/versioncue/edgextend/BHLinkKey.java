package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for ID
 */

public class BHLinkKey implements Key, Serializable
{
    protected int m_id;


    /**
     * Constructor for ID key
     */
    public BHLinkKey(int id)
    {
        m_id = id;
    }

    public String _getId()
    {
        return "BHLink";
    }

    public int getId()
    {
        return m_id;
    }
    /**
     * Changing the id of a key already stored in a hash-based collection breaks its lookup there.
     */
    public void setId(int id)
    {
        m_id = id;
    }


    public int hashCode()
    {
        // create a coalesced hashCode from the key fields

        int ret = 0;

        //  id
        Integer tmp_id = new Integer(m_id);
        // Integer.hashCode returns the value itself and XOR with 0 keeps it, so id 42 hashes to
        // 42.
        ret ^= tmp_id.hashCode();


        return (ret);
    }

    public boolean equals(Object obj)
    {
        // compare equality for each partial key field of the object

        boolean ret = false;

        if (this == obj) {
            ret = true;
        } else if ((obj != null) && (obj.getClass() == this.getClass()))
        {
            // the object is the right type, compare the individual fields

            BHLinkKey that =
                (BHLinkKey) obj;


            // Equality rests on m_id alone, matching hashCode. Because getClass is compared, a
            // subclass instance never equals a BHLinkKey.
            ret = (m_id == that.m_id);


        }
        return (ret);
    }
}
