/*
 * Stand-in for the object-relational runtime's connection holder. The generated accessors take
 * a connection around each call; here the work runs on the connection of the thread's
 * transaction, so the handle handed out is the transaction manager and closing it does nothing.
 */
package com.persistence.ddc.ra;

import com.persistence.container.internal.NativeTransactionMgr;

public final class ConnectionFactoryHolder
{
    private ConnectionFactoryHolder()
    {
    }

    public static Object getConnection()
    {
        return NativeTransactionMgr.getInstance();
    }

    public static void closeConnection(Object connection)
    {
    }
}
