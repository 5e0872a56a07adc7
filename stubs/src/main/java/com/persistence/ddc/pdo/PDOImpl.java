/*
 * Stand-in for the object-relational runtime's base of the generated entity classes: it holds
 * the row (m_nativeObj) and receives the runtime's hooks, which do nothing unless overridden.
 */
package com.persistence.ddc.pdo;

import com.persistence.container.internal.NativePObject;

public abstract class PDOImpl implements PDO
{
    protected NativePObject m_nativeObj;

    protected PDOImpl()
    {
    }

    /** Binds the object to its row; the first object built on a new row is told through onCreate. */
    protected PDOImpl(NativePObject pobj)
    {
        m_nativeObj = pobj;
        if (pobj.pdo == null) {
            pobj.pdo = this;
        }
        if (pobj.createPending) {
            pobj.createPending = false;
            onCreate();
        }
    }

    public NativePObject getPObject()
    {
        return m_nativeObj;
    }

    public void onCreate()
    {
    }

    public void onDelete() throws Exception
    {
    }

    public void onPreCommit(int changeType) throws Exception
    {
    }

    public void onPostCommit(int changeType)
    {
    }

    public void onRollback(int changeType)
    {
    }

    public void remove() throws PDOException
    {
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // the hooks read the row: a row that is gone has nothing left to tell them
            if (m_nativeObj.exists()) {
                onDelete();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PDOException("Removal refused", e);
        }
        m_nativeObj.remove();
    }

    public void store() throws PDOException
    {
    }

    public void load() throws PDOException
    {
        m_nativeObj.load();
    }

    public void invalidate() throws PDOException
    {
        m_nativeObj.invalidate();
    }

    public String getDDCClassName()
    {
        return m_nativeObj.getClassDesc().getName();
    }

    /** The clearing policy steers the original engine's cache; objects here live in their transaction. */
    public void setClearingPolicy(int policy)
    {
    }
}
