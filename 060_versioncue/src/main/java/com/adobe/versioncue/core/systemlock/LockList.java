/*
 * Keeps a shared list of threads waiting on locked URLs, plus a daemon thread that wakes them
 * regularly so they can retry. LockTree hands out a LockWaiter when a lock cannot be taken. The
 * waiter's waitForLock registers it in the list and blocks until notified or timed out, and
 * release unregisters it. The polling thread waits on this object's monitor for a slice of the
 * lock timeout, or until notifyWaiters or end wakes it. It then calls notifyLock on a snapshot of
 * every registered waiter.
 */
package com.adobe.versioncue.core.systemlock;

import java.util.Date;
import java.util.Vector;

class LockList implements Runnable
{

    /**
     * Built when the class loads, which also starts the polling thread.
     */
    private static LockList sInstance = new LockList();

    private Vector iLockWaiters;

    private boolean shouldContinue = true;

    protected Vector getLockWaiters()
    {
        return iLockWaiters;
    }

    public static LockList getInstance()
    {
        return sInstance;
    }

    protected LockList()
    {
        iLockWaiters = new Vector();
        Thread t = new Thread(this, "SystemLock");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Reuses a waiter that the calling thread already registered for the same URL, so repeated
     * retries do not add duplicate entries; a new waiter is not in the list until its waitForLock
     * runs.
     */
    public LockWaiter newLockWaiter(String theURL)
    {
        synchronized (iLockWaiters)
        {
            for (int i = 0; i < iLockWaiters.size(); i++)
            {
                LockWaiter curWait = (LockWaiter) iLockWaiters.elementAt(i);
                if (curWait.getIURL().equals(theURL) &&
                        curWait.getT() == Thread.currentThread())
                {
                    return curWait;
                }
            }
        }
        return new LockWaiter(theURL);
    }

    /**
     * Uses this object's monitor, the same one run waits on, and skips the wake-up when nobody is
     * registered.
     */
    public synchronized void notifyWaiters()
    {
        if (iLockWaiters.size() > 0)
        {
            notifyAll();
        }
    }

    public synchronized void end()
    {
        shouldContinue = false;
        notify();
    }

    public void run()
    {
        int elements;
        int i;
        // The snapshot array is reused and grown only when the list outgrows it; copying lets
        // notifyLock run without holding the list's lock.
        LockWaiter[] waiters = new LockWaiter[100];
        while (shouldContinue)
        {
            try
            {
                synchronized (this)
                {
                    // With LOCK_TIMEOUT at 60000 this wakes at least every 2000 ms, even without a
                    // notifyWaiters call.
                    wait(LockNode.LOCK_TIMEOUT / 30);
                }
                synchronized (iLockWaiters)
                {
                    elements = iLockWaiters.size();
                    if (waiters.length < elements)
                    {
                        waiters = new LockWaiter[elements];
                    }
                    iLockWaiters.copyInto(waiters);
                }
                for (i = 0; i < elements; i++)
                {
                    waiters[i].notifyLock();
                }
            }
            catch (InterruptedException e)
            {
                SystemLock.getLog().warning(this, "LockList interrupted", e);
                synchronized (iLockWaiters)
                {
                    elements = iLockWaiters.size();
                    if (waiters.length < elements)
                    {
                        waiters = new LockWaiter[elements];
                    }
                    iLockWaiters.copyInto(waiters);
                }
                for (i = 0; i < elements; i++)
                {
                    waiters[i].notifyLock();
                }
            }
        }
        SystemLock.getLog().warning(this, "LockList finished");
    }

    public class LockWaiter
    {

        /**
         * Set at construction, so the waiter belongs to the thread that called newLockWaiter,
         * which is what newLockWaiter matches on.
         */
        private Thread t = Thread.currentThread();

        private String iURL;

        private Date iStart;

        /**
         * Counts notifications not yet consumed; one arriving while the owner is not waiting lets
         * its next waitForLock return immediately.
         */
        private int iNotifyCount;

        protected LockWaiter(String theURL)
        {
            iURL = theURL;
        }

        public synchronized void waitForLock(long theTimeout) throws LockException
        {
            if (iStart == null)
            {
                iStart = new Date();
            }
            if (!getLockWaiters().contains(this))
            {
                getLockWaiters().addElement(this);
            }

            try
            {
                if (iNotifyCount == 0)
                {
                    long starttime = System.currentTimeMillis();
                    // A zero timeout waits until notified. With a timeout of 5000 and a poll
                    // wake-up after 2000 ms, the call returns normally and the caller retries the
                    // lock.
                    wait(theTimeout);
                    if (theTimeout > 0 &&
                            System.currentTimeMillis() - starttime > theTimeout)
                    {
                        throw new LockException("Timeout occured in waiting for resource '" + iURL + "'");
                    }
                }
            }
            catch (InterruptedException e)
            {
            }
            if (iNotifyCount > 0)
            {
                iNotifyCount--;
            }
        }

        protected synchronized void notifyLock()
        {
            iNotifyCount++;
            notifyAll();
        }

        /**
         * Must be called once the waiter is no longer needed; otherwise the polling thread keeps
         * notifying it.
         */
        public synchronized void release()
        {
            synchronized (getLockWaiters())
            {
                getLockWaiters().removeElement(this);
            }
            iStart = null;
            iURL = null;
        }

        public String getIURL()
        {
            return iURL;
        }

        public Thread getT()
        {
            return t;
        }

    }
}
