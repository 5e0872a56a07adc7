/*
 * Part of the stand-in for the object-relational runtime: the thread-bound transaction stack.
 * begin nests; the outermost commit fires onPreCommit for every object the transaction read or
 * changed, commits the JDBC transaction (mode 4 rolls it back instead) and fires onPostCommit;
 * rollback fires onRollback. Objects touched by an ended transaction reload on their next use.
 */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NativeTransactionMgr
{
    private static final NativeTransactionMgr INSTANCE = new NativeTransactionMgr();
    private static final ThreadLocal current = new ThreadLocal();
    private static final AtomicLong serials = new AtomicLong();

    public static NativeTransactionMgr getInstance()
    {
        return INSTANCE;
    }

    static NativeTransaction active()
    {
        return (NativeTransaction) current.get();
    }

    /** The serial of the thread's transaction, 0 outside one. */
    static long serial()
    {
        NativeTransaction tx = active();
        return tx == null ? 0 : tx.serial;
    }

    public void begin()
    {
        beginWithMode(0);
    }

    public void beginWithMode(int mode)
    {
        NativeTransaction tx = active();
        if (tx != null) {
            tx.nesting++;
        } else {
            current.set(new NativeTransaction(NativeDatabase.open(false), mode, serials.incrementAndGet()));
        }
    }

    /** Statements are sent as the objects change, so there is nothing to start here. */
    public void write()
    {
        require();
    }

    public int getNestingCount()
    {
        NativeTransaction tx = active();
        return tx == null ? 0 : tx.nesting;
    }

    public void commit()
    {
        NativeTransaction tx = require();
        if (tx.nesting > 1) {
            tx.nesting--;
            return;
        }
        List touched = new ArrayList(tx.touched.entrySet());
        for (Iterator i = touched.iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            PDOImpl pdo = ((NativePObject) e.getKey()).pdo;
            if (pdo != null) {
                try {
                    pdo.onPreCommit(((Integer) e.getValue()).intValue());
                } catch (RuntimeException x) {
                    throw x;
                } catch (Exception x) {
                    throw new ContainerException(ContainerException.DATABASE_ERROR, ContainerException.CATEGORY_GENERAL,
                            "Commit refused: " + x.getMessage(), x);
                }
            }
        }
        try {
            if (tx.mode == NativeTransaction.WRITE_NEVER) {
                tx.connection.rollback();
            } else {
                tx.connection.commit();
            }
        } catch (SQLException x) {
            throw NativeDatabase.error(x);
        }
        end(tx);
        for (Iterator i = touched.iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            PDOImpl pdo = ((NativePObject) e.getKey()).pdo;
            if (pdo != null) {
                pdo.onPostCommit(((Integer) e.getValue()).intValue());
            }
        }
    }

    public void rollback()
    {
        NativeTransaction tx = require();
        try {
            tx.connection.rollback();
        } catch (SQLException x) {
            throw NativeDatabase.error(x);
        } finally {
            end(tx);
        }
        for (Iterator i = tx.touched.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            NativePObject obj = (NativePObject) e.getKey();
            obj.invalidate();
            if (obj.pdo != null) {
                obj.pdo.onRollback(((Integer) e.getValue()).intValue());
            }
        }
    }

    /** Takes the thread's transaction off the thread and hands it to the caller. */
    public NativeTransaction detachNativeTransaction()
    {
        NativeTransaction tx = active();
        current.remove();
        return tx;
    }

    public void attachNativeTransaction(NativeTransaction tx, int flags)
    {
        current.set(tx);
    }

    private void end(NativeTransaction tx)
    {
        current.remove();
        NativeDatabase.release(tx.connection);
    }

    private NativeTransaction require()
    {
        NativeTransaction tx = active();
        if (tx == null) {
            throw new ContainerException(ContainerException.DATABASE_ERROR, "No active transaction");
        }
        return tx;
    }
}
