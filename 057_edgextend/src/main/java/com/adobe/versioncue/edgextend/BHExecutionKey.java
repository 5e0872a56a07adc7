/*
 * Holds the integer id that identifies one BHExecution record; finders read it through getId to
 * build the key query.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHExecutionKey implements Key, Serializable
{
    
    
    protected int m_id;
    
    public BHExecutionKey(int id)
    {
        m_id = id;
    }
    
    /**
     * Every call throws IllegalStateException; the int getId below is the accessor that returns
     * the id.
     */
    public String _getId()
    {
        throw new IllegalStateException("Method _getID() illegal for a base class key object");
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
     * Integer.hashCode of the id is the id itself, so id 7 hashes to 7.
     */
    public int hashCode()
    {
        int ret = 0;
        Integer tmp_id;
        tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode(); 
        
        return ret;
    }
    
    /**
     * Equal only to an object of exactly the same class with the same id, so a subclass key with
     * an equal id is not equal.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj)
            ret=true;
        else if (obj != null && obj.getClass() == getClass())
        {
            BHExecutionKey that = (BHExecutionKey)obj;
            if (m_id == that.m_id)
                ret = true;
        }
        
        return ret;
    }
}
