/*
 * Stand-in for the object-relational runtime's transaction service: the status is the nesting
 * depth of the thread's transaction (0 for none).
 */
package com.persistence.ddc.transaction;

import com.persistence.container.internal.NativeTransactionMgr;

public class TransactionMgr
{
    private static final TransactionMgr INSTANCE = new TransactionMgr();

    public static TransactionMgr getInstance()
    {
        return INSTANCE;
    }

    public int getStatus() throws TransactionException
    {
        return NativeTransactionMgr.getInstance().getNestingCount();
    }
}
