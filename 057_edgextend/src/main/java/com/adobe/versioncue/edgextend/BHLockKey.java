/*
 * Wraps the single int id that identifies a BHLock; equals and hashCode both depend only on that
 * id, so two keys with the same id match in lookups and hash collections.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for BHLock
 */
public class BHLockKey implements Key, Serializable {

    protected int m_id;


    public BHLockKey(int id) {
        m_id = id;
    }


    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        // Returns a fixed class name, not the stored number; getId gives the id.
        return "BHLock";
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

 
    public int hashCode() {
        int ret = 0;
        Integer tmp_id;
        tmp_id = Integer.valueOf(m_id);
        // XOR with the starting 0 leaves Integer's hash, which equals the id itself: id 42 hashes
        // to 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        }
        else if (obj == null) {
            ret = false;
        }
        else if (!(obj.getClass() == getClass())) {
            ret = false;
        }
        else {
            BHLockKey that = (BHLockKey)obj;
            ret = true;
            if (m_id != that.m_id) {
                ret = false;
            }
        }
        return ret;
    }
}
