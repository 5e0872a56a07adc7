/*
 * Serializable primary key for one record, holding a single int id; equality and hashing depend on
 * that id alone.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHCacheInfoKey implements Key, Serializable {
    	
    protected int m_id;
    
    public BHCacheInfoKey( int id ) {
        m_id = id;
    }
    
    /**
     * Returns the fixed entity name, not the number; getId gives that.
     */
    public String _getId() {
        return "BHCacheInfo";
    }
    
    public int getId() {
        return m_id;
    }

	public void setId( int id ) {
        m_id = id;
    }
    
    /**
     * XOR into 0 leaves Integer's hash, which is the int itself: id 42 hashes to 42.
     */
    public int hashCode() {
        int ret = 0;
        
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
        
    }
       

    /**
     * Needs the exact same class, so a subclass never equals this key.
     */
    public boolean equals( Object obj ) {
   	    boolean ret = false;

        if (this == obj) 
        {
            ret = true;
        } 
        else if (obj == null || obj.getClass() != getClass()) 
        {
            ret = false;
        } 
        else
        {
            BHCacheInfoKey that = (BHCacheInfoKey)obj;

            ret = m_id == that.m_id;;
        } 
        return ret;
    }
}
