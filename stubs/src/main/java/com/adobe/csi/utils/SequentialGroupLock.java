// Stand-in for the maker's infrastructure library (not served): a lock per group id: the holders of
// one group follow each other, one at a time, and never wait for another group. Any thread may
// release what another acquired.
package com.adobe.csi.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Semaphore;

public class SequentialGroupLock
{
    private final ConcurrentMap<Integer, Semaphore> groups = new ConcurrentHashMap<Integer, Semaphore>();

    public void acquire(int group)
    {
        semaphore(group).acquireUninterruptibly();
    }

    public void release(int group)
    {
        semaphore(group).release();
    }

    private Semaphore semaphore(int group)
    {
        Semaphore semaphore = groups.get(group);
        if (semaphore == null)
        {
            Semaphore created = new Semaphore(1, true);
            semaphore = groups.putIfAbsent(group, created);
            if (semaphore == null)
                semaphore = created;
        }
        return semaphore;
    }
}
