/*
 * Identifies one review record by a single int id. Equality and hashing use only that id, and
 * setId changes it, so a key must not change while it is stored in a hashed collection.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHReviewKey  implements Key, Serializable
{

    protected int m_id;
 
    public BHReviewKey(int id)
    {
        this.m_id = id;
    }

    public String _getId() {
	    return "BHReview";
    }
    public int getId() {
    	return m_id;
    }
    public void setId(int id) {
    	m_id = id;
    }
    public int hashCode()
    {
        int ret = 0;
            Integer tmp_id = new Integer(m_id);
            // Integer.hashCode is the int value itself and XOR with 0 leaves it unchanged, so id
            // 42 hashes to 42.
            ret ^= tmp_id.hashCode();

        return ret;
    }
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj) {
            ret  = true;
        }
        else if (obj == null || obj.getClass() != this.getClass()) {
            ret = false;
        }
        else {
            BHReviewKey that  =  (BHReviewKey)obj;
            ret = true;
                
                ret = ret && (this.m_id == that.m_id);
        }
        return ret;
    }
}
