/*
 * Part of the stand-in for the object-relational runtime: one transaction, bound to a thread
 * until it is detached. It owns a JDBC connection, the objects read or changed in it (for the
 * commit hooks) and their identity map, so one row is one object within the transaction.
 */
package com.persistence.container.internal;

import java.sql.Connection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NativeTransaction
{
    static final int CREATE = 0;
    static final int READ = 1;
    static final int UPDATE = 2;
    static final int DELETE = 3;
    /** Mode in which the changes are rolled back instead of committed. */
    static final int WRITE_NEVER = 4;

    final Connection connection;
    final int mode;
    final long serial;
    int nesting = 1;
    final Map touched = new LinkedHashMap();
    final Map identities = new HashMap();

    NativeTransaction(Connection connection, int mode, long serial)
    {
        this.connection = connection;
        this.mode = mode;
        this.serial = serial;
    }

    /** Records what the transaction did to an object; a create or delete is not lowered to update or read. */
    void touch(NativePObject obj, int changeType)
    {
        Integer old = (Integer) touched.get(obj);
        if (old == null || changeType == DELETE || old.intValue() == READ) {
            touched.put(obj, Integer.valueOf(old != null && old.intValue() == CREATE && changeType == UPDATE ? CREATE : changeType));
        }
        if (changeType == DELETE) {
            identities.remove(obj.identity());
        } else {
            identities.put(obj.identity(), obj);
        }
    }
}
