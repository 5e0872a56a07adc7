/*
 * Primary key for server-globals records, holding a single int id. Equality and hashing depend
 * only on that id and on the exact class.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHServerGlobalsKey implements Key, Serializable {
    protected int m_id;
    
    
    public BHServerGlobalsKey(
            int id) {
        m_id = id;
    }
    
    
    /**
     * Returns a fixed type name, not the numeric id that getId returns.
     */
    public String _getId() {
        return "BHServerGlobals";
    }
    
    
    public int getId() {
        return m_id;
    }
    
    
    public void setId(int id) {
        m_id = id;
    }
    
    
    public int hashCode() {
        int ret = 0;
        
        Integer tmp_id = new Integer(m_id);
        // XOR into 0 leaves the Integer hash, which is the id itself: id 42 hashes to 42.
        ret ^= tmp_id.hashCode();
        
        return ret;
    }
    
    
    public boolean equals(Object obj) {
        boolean ret = false;
        
        if (this == obj) {
            ret = true;
        } else {
            // Because of the getClass check, a subclass instance never equals this key, even with
            // the same id.
            if (obj == null || obj.getClass() != this.getClass()) {
                ret = false;
            } else {
                BHServerGlobalsKey that = (BHServerGlobalsKey) obj;
                ret = (this.m_id == that.m_id);
            }
        }
        
        return ret;
    }
    
}
