/*
 * Identifies a cache-item entity by a single integer id, with value equality and hashing on that
 * id, and is serializable.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAssetCacheItemKey implements Key, Serializable {
    protected int m_id;


    public BHAssetCacheItemKey(int id) {
        this.m_id = id;
    }

    /**
     * Returns a fixed type name, not the numeric id; getId holds the value.
     */
    public String _getId() {
        return "BHAssetCacheItem";
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        this.m_id = id;
    }

    /**
     * Integer's hash of an int is the int itself, so the result equals m_id; for example, id 42
     * hashes to 42.
     */
    public int hashCode() {
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();

        return ret;
    }

    public boolean equals(Object obj) {
        boolean ret = false;

        if( this == obj ) {
            ret = true;
        } else if(( obj != null ) && ( obj.getClass() == this.getClass() )) {
            BHAssetCacheItemKey that = (BHAssetCacheItemKey) obj;
            ret = ( m_id == that.m_id );
        }

        return ret;
    }
}
