/*
 * Identifies one review-comment record by a single int id, and can be serialized. Equality and
 * hashing depend only on that id.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHReviewCommentKey implements Key, Serializable {

    /**
     * Component for id
     */
    protected int m_id;

    
    /*
    ** Constructors
    */

    public BHReviewCommentKey(int id) {
        m_id = id; 
    }

    /*
    ** Metadata accessors
    */

    public String _getId() {
        // Returns a fixed entity name, not the numeric id, which comes from getId.
        return "BHReviewComment";
    }

    public int getId() { return m_id; }
    public void setId(int id) { m_id = id; }

    /*
    ** Key implementation
    */

    public int hashCode() {
        int ret = 0;
        Integer tmp_id = new Integer(m_id); 
        // XOR into 0 leaves Integer's hash of the id, which is the id itself. For example, id 42
        // gives 42.
        ret ^= tmp_id.hashCode();

        return ret;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        } else if (obj != null && obj.getClass() == this.getClass()) {
            BHReviewCommentKey that = (BHReviewCommentKey)obj;
            ret = this.m_id == that.m_id;
        }
        return ret;
    }
}
