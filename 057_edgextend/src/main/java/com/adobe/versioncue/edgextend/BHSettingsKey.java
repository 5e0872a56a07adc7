package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for PDO com.adobe.versioncue.edgextend.BHSettings
 */

public class BHSettingsKey 
    implements Key, Serializable
{

    /**
     * m_id represents a non-null attribute
     *
     * @attribute non-null attribute
     */

    protected int m_id;


    /**
     * Constructs a primary key class for a BHSettings instance.
     * Please refer to the description of the corresponding getters for
     * useful tips on what data to use for each attribute.
     */

    public BHSettingsKey(
        int id 
    ) 
    {
        m_id = id;
    }
    
    /**
     * Returns the name of the PDO this key belongs to.
     */
    public String _getId() 
    { 
        // Despite its name, this returns the PDO name "BHSettings". The numeric id comes from
        // getId.
        return "BHSettings"; 
    }


    /**
     * Returns the m_id element of BHSettings.
     *
     * @return the m_id element of the primary key.
     */

     public int getId()
     {
        return m_id;
     }
    
     /**
      * Sets the m_id element of the primary key.
      * 
      * @param id value to set.
      */
     public void setId(int id)
     {
        // Changing the id changes hashCode and equals. Avoid it while the key sits in a hash-based
        // collection.
        m_id = id;
     }

    /**
     * Hashes m_id alone, as equals compares, so id 7 hashes to 0 ^ 7 = 7.
     */
    public int hashCode()
    {
        int ret = 0;
        
        Integer tmp_id = new Integer( m_id );
        ret ^= tmp_id.hashCode();
        return ret;
    }

    public boolean equals( Object obj )
    {
        boolean ret = false;

        if( this == obj )
            ret = true;
        else if( obj != null && obj.getClass() == this.getClass() )
        {            
            BHSettingsKey that = (BHSettingsKey) obj;
            ret = m_id == that.m_id;
        }  
        return ret;
    }
}
