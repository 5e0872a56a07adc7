/*
 * Serializable primary-key value for a process log, holding a single int id that drives both
 * equality and hashing.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAbstractProcessLogKey implements Key, Serializable {

    protected int m_id;

    public BHAbstractProcessLogKey(int pkField)
    {
        m_id = pkField;
    }


    /**
     * Always throws, because this base key has no string form of the id. Use getId for the int
     * value.
     */
    public String _getId()
    {
        throw new IllegalStateException("Method _getID() illegal for a base class key object");
    }

    public int getId()
    {
        return m_id;
    }

    public void setId(int val)
    {
        m_id = val;
    }

    /**
     * XOR into zero leaves the Integer hash unchanged, which equals the id itself, so id 42 hashes
     * to 42.
     */
    public int hashCode() {
        int ret = 0;

        Integer tmp_id = new Integer(m_id);

        ret ^= tmp_id.hashCode();

        return ret;
    }

    /**
     * Requires the exact same runtime class, so a subclass key with an equal id is not equal to a
     * base key.
     */
    public boolean equals(Object obj) {
        boolean ret = false;

        if(this == obj){
            ret = true;
        } else if(obj!= null && obj.getClass() == this.getClass()) {

            BHAbstractProcessLogKey that = (BHAbstractProcessLogKey)obj;

                ret = this.m_id ==  that.m_id;
        }

        return ret;
    }
}
