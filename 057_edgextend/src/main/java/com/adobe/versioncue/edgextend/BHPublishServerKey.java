package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Primary key for a publish server, identified only by its int id.
 */
public class BHPublishServerKey implements Key, Serializable
{
    protected int m_id = 0;

    public BHPublishServerKey (int id) {
        m_id = id;
    }

    public String _getId() {
        // Returns a fixed type name, not the numeric id; getId gives the number.
        return "BHPublishServer";
    }

    public int getId () {
        return m_id;
    }

    public void setId (int id) {
        m_id = id;
    }

    /**
     * Used to generate a hashcode for the Key.
     */
    public int hashCode() {
        int ret = 0;
        // Integer's hash is the value itself, so id 42 hashes to 42, which keeps hashCode
        // consistent with equals.
        Integer tmp_id = new Integer (m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }

    /**
     * Used to determine if the input object equals this object.
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            BHPublishServerKey that = (BHPublishServerKey) obj;
            ret = (this.m_id == that.m_id);
        }
        return ret;
    }

}

// end class
