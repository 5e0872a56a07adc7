/*
 * Primary key of a sequence entity, identified by its name alone, which may be null.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

/**
 * Key class for BHSequence
 */
public class BHSequenceKey implements Key, Serializable {

    protected String m_name;


    public BHSequenceKey(String name) {
        m_name = name;
    }


    /**
     * returns the name of the keyed class
     */
    public String _getId() {
        return "BHSequence";
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }


    /**
     * Returns 0 for a null name and otherwise the name's hash, so setName must not run while the
     * key is in a hash collection.
     */
    public int hashCode() {
        int ret = 0;
        if (m_name != null) {
            ret ^= m_name.hashCode();
        }

        return ret;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) {
            ret = true;
        }
        else if (obj == null) {
            ret = false;
        }
        else if (!(obj.getClass() == getClass())) {
            ret = false;
        }
        else {
            BHSequenceKey that = (BHSequenceKey)obj;
            ret = (m_name == null) ? (that.m_name == null) : m_name.equals(that.m_name);
        }
        return ret;
    }
}
