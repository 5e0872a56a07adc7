/*
 * Serializable primary key for BHBackup, made of a single int id that callers can change through
 * setId.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHBackupKey implements Key, Serializable
{
	protected int m_id;

	public BHBackupKey(int id)
    {
        m_id = id;
    }

    public String _getId()
    {
        return "BHBackup";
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
     * The hash equals Integer.hashCode of the id, which is the id itself, so id 42 hashes to 42.
     */
    public int hashCode()
    {
        int ret = 0;
        Integer tmp_id = new Integer(m_id);
        ret ^= tmp_id.hashCode();
        return ret;
    }

    /**
     * Compares classes with getClass, so a subclass instance never equals a BHBackupKey even with
     * the same id.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (this == obj)
            ret = true;
        else
        if (obj == null || obj.getClass() != getClass())
        {
            ret = false;
        } else
        {
            BHBackupKey that = (BHBackupKey)obj;
            ret = m_id == that.m_id;
        }
        return ret;
    }
}
