package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * The key class for EdgeXtend class BHPublishStateItem.
 */

public class BHPublishStateItemKey implements Key, Serializable {

   // Unique id for this PDO key
    protected int m_id;
    // PDO type identifier
    public String _getId() {
        // Returns the PDO type name, not the numeric id held by getId.
        return "BHPublishStateItem";
    }

    /**
     * Constructor
     */
    public BHPublishStateItemKey(int id) {
        m_id = id;
    }

    /**
     * id accessor method
     *
     * @return id Unique id for this PDO key
     */
    public int getId() {
        return m_id;
    }
    /**
     * id mutator method
     * @param id Unique id for this PDO key
     */
    public void setId(int id) {
        // Changing the id changes hashCode and equals. A key must not be mutated while it sits in
        // a hash-based collection.
        m_id = id;
    }

    /**
     * Hashcode implementation
     */
    public int hashCode() {
        int ret = 0;

        Integer tmp_id = new Integer(m_id);
        // XOR with 0 leaves the Integer hash, which is the id itself. Id 42 hashes to 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * equals implementation
     */
    public boolean equals(Object obj) {
        boolean ret = false;

        if (this == obj) {
            ret = true;
        }
        else if (obj == null || (obj.getClass() != this.getClass())) {
            ret = false;
        }
        else {
           // object must be a BHPublishStateItemKey at this point
           BHPublishStateItemKey that = (BHPublishStateItemKey) obj;
           ret = (m_id == that.m_id);
        }
        return ret;
    }
}
