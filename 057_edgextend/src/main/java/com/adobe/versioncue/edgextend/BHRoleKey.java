package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key Object for identifying the persistent instance of Persistent Entity - do not edit.
 */
public class BHRoleKey implements Key,Serializable

{

    protected int m_id;

    /**
     * Construct with id
     */
    public BHRoleKey(int id)
    {
        m_id = id;
    }

    
    public String _getId()
    {
        return "BHRole";
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int id)
    {
        this.m_id = id;
    }
    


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

        if( this == obj)
            ret = true;
        else if(obj == null || obj.getClass() != this.getClass())
            ret = false;
        else 
        {
            BHRoleKey that = (BHRoleKey)obj;

            //
            // Check m_id
            //  
            ret = (this.m_id == that.m_id);      
        }
        
        return ret;
    }
}
