/*
 * Part of the stand-in for the object-relational runtime: the object cache, which is the
 * identity map of the thread's transaction.
 */
package com.persistence.container.internal;

import java.util.ArrayList;

public class NativeCacheMgr
{
    private static final NativeCacheMgr INSTANCE = new NativeCacheMgr();

    public static NativeCacheMgr getInstance()
    {
        return INSTANCE;
    }

    public NativeEnumeration getAllInstances()
    {
        NativeTransaction tx = NativeTransactionMgr.active();
        return new NativeEnumeration(tx == null ? new ArrayList() : new ArrayList(tx.identities.values()));
    }
}
