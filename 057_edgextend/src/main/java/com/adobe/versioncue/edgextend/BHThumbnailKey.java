package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/** 
 * An implementation of the Key class for use with
 * <code>BHThumbnail</code> instances.
 * 
 */
public class BHThumbnailKey
    implements Key, Serializable

{
    /**
     * The "id" attribute mapped to internal form
     * as a member variable  
     */
    protected int m_id;
    
    // Constructor
    
    /**
     * Constructor.
     * 
     */
    public BHThumbnailKey(int id)  {
        // The id is the whole key, and equality and hashing use nothing else.
        m_id = id;
    }
    
    // Ident accessor methods
    
    /**
     * Returns the local name of the associated ddc entity type.
     * 
     * @return the local name of the associated ddc entity type
     */
    public String _getId()
    {
        // Despite its name, this returns the entity type name, not the id value.
        return "BHThumbnail";
    }
    
    /**
     * Returns the key instance as an int.
     * 
     * @return the value of the "id" attribute represented
     *  by this Key instance
     */
    public int getId() {
        return m_id;
    }
    
    /**
     * Mutator method.
     * 
     * @param id the id attribute value represented
     *  by this key instance
     */
    public void setId(int id) {
        // Changing the id of a key already stored in a hash-based collection leaves it under its
        // old hash, so lookups will miss it.
        m_id = id;
    }
    
    // Hash code accessor method
    
    /**
     * Returns the hash code of the <code>Key</code>.  The 
     * implementation here returns the xor of the hash code 
     * of the single "id" attribute.
     * 
     * @return the hash code for this key instance
     */
    public int hashCode() {
        // XOR with 0 leaves Integer's hash unchanged, and that hash is the int itself, so id 42
        // hashes to 42.
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }
    
    /**
     * Equality comparison method.
     * 
     * @return true if passed object identifies the same
     *  entity type instance as this one
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;

        // An exact class match is required, so an instance of a subclass never equals a
        // BHThumbnailKey even with the same id.
        if (this == obj) {
            ret = true;
        } else if (obj == null ||
                   obj.getClass() != getClass()) {
            // ret is already false
        } else {
            BHThumbnailKey that = (BHThumbnailKey) obj;
            ret = (m_id == that.m_id);
        }
        return ret;
    }
}
