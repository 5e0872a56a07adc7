package com.adobe.versioncue.core.systemlock;

/**
 * Implements a simplistic handler for SystemLocks. Methods are called by the
 * SystemLock instances and delegate to the LockTree for actual operations.
 */
public final class SystemLockHandler
{
    // ////////////////////////////////////////////////
    // // Construction of this class
    // ////////////////////////////////////////////////
    private SystemLockHandler()
    // enforce utility class.
    {
    }

    /**
     * Class.forName runs each node class's static initializer, e.g. URLLockNode creating its
     * ROOT_NODE. Must run before locks of these types are used.
     */
    public static void init() throws ClassNotFoundException
    {
        // This is where all known locktypes must be initialized!
        Class.forName("com.adobe.versioncue.core.systemlock.MetaLockNode");
        Class.forName("com.adobe.versioncue.core.systemlock.URLLockNode");
    }

    // ////////////////////////////////////////////////
    // // Package Internal API
    // ////////////////////////////////////////////////
    public static final long DEFAULT_LOCK_TIMEOUT = 300000; // 5 min.

    /**
     * 0 means wait without limit. Any other timeout value is a limit in milliseconds.
     */
    public static final long INVINITE_LOCK_TIMEOUT = 0;

    static void lock(SystemLock inLock) throws LockException
    {
        // DEFAULT_LOCK_TIMEOUT is 300000 ms, i.e. 5 minutes.
        lock(inLock, DEFAULT_LOCK_TIMEOUT);
    }

    /**
     * LockTree.lockNode returns null once the lock is granted, otherwise a waiter to block on.
     * After each wait the request is made again, until it is granted or the elapsed time reaches
     * inTimeout.
     */
    static void lock(SystemLock inLock, final long inTimeout)
            throws LockException
    {
        LockList.LockWaiter lockWaiter = null;
        boolean tryLock = true;
        String referrer = inLock.getAbsoluteURL();
        final long startTime = System.currentTimeMillis();
        try
        {
            while (tryLock
                    && ((inTimeout == INVINITE_LOCK_TIMEOUT) ? true
                    : ((System.currentTimeMillis() - startTime) < inTimeout)))
            {
                LockList.LockWaiter nextWaiter = LockTree.lockNode(referrer,
                        inLock.getLockToken(), inLock.getLockDepth());
                // A null waiter means granted and ends the loop.
                tryLock = nextWaiter != null;
                if (tryLock)
                {
                    // remember the last waiter so it can be released once locked
                    lockWaiter = nextWaiter;
                    lockWaiter.waitForLock(inTimeout);
                }
            }
        }
        finally
        {
            // The last waiter this call blocked on is released once the loop is done, also when
            // its wait timed out.
            if (lockWaiter != null)
            {
                lockWaiter.release();
                lockWaiter = null;
            }
        }

        // With the default 300000 ms, a request still running after 5 minutes ends in
        // LockException.
        if (tryLock && inTimeout != INVINITE_LOCK_TIMEOUT
                && (System.currentTimeMillis() - startTime) >= inTimeout)
        {
            throw new LockException("Lock Timeout occured for '" + referrer
                    + "'");
        }
    }

    /**
     * Try to lock the given SystemLock for the caller, unblocking
     * 
     * @param inLock
     *        The lock to set for the caller and therefore it's thread/space.
     * @return true if the lock was obtained
     * @throws LockException
     */
    static boolean tryAndLock(SystemLock inLock) throws LockException
    {
        // ask for lock and don't wait. Return success.
        boolean gotLock = true;
        // A non-null waiter means the node is held elsewhere. It is released at once instead of
        // waited on, so this call never blocks.
        LockList.LockWaiter lockWaiter = LockTree.lockNode(inLock.getAbsoluteURL(),
                inLock.getLockToken(), inLock.getLockDepth());
        gotLock = lockWaiter == null;
        if (!gotLock)
        {
            lockWaiter.release();
            lockWaiter = null;
        }
        return gotLock;
    }

    static void unlock(SystemLock inLock) throws LockException
    {
        // The release is keyed only on the absolute URL; the token is not passed.
        LockTree.unlockNode(inLock.getAbsoluteURL());
    }

    /**
     * Creates a new SystemLock that is using a LockURL for something. The
     * SystemLock is not automatically set but must still have it's lock() method
     * called.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #setURLLock(String, boolean)
     */
    public static SystemLock createURLLock(String inURL, boolean inInfinite)
    {
        // true maps to INFINITE (-1), false to OBJECT_ONLY (0). No token is set.
        return new SystemURLLock(inURL,
                inInfinite ? SystemLockTypes.LockDepth.INFINITE
                        : SystemLockTypes.LockDepth.OBJECT_ONLY);
    }

    /**
     * Creates a new SystemLock that is using a LockURL for something. The
     * SystemLock is not automatically set but must still have it's lock() method
     * called.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #setURLLock(String, boolean)
     */
    public static SystemLock createURLLock(String inURL, String inLockToken,
            boolean inInfinite)
    {
        // The caller's token is passed on to LockTree.lockNode with every lock request.
        return new SystemURLLock(inURL, inLockToken,
                inInfinite ? SystemLockTypes.LockDepth.INFINITE
                        : SystemLockTypes.LockDepth.OBJECT_ONLY);
    }

    /**
     * Creates a new SystemLock that is using a LockURL for something. The
     * SystemLock is already locked.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #createURLLock(String, boolean)
     */
    public static SystemLock setURLLock(String inURL, boolean inInfinite)
            throws LockException
    {
        SystemLock lock = createURLLock(inURL, inInfinite);
        // lock() uses DEFAULT_LOCK_TIMEOUT, so this blocks up to 5 minutes and throws rather than
        // return an unheld lock.
        lock.lock();
        return lock;
    }

    /**
     * Creates a new SystemLock that is using a LockURL for something. The
     * SystemLock is already locked.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #createURLLock(String, boolean)
     */
    public static SystemLock setURLLock(String inURL, String inLockToken,
            boolean inInfinite) throws LockException
    {
        SystemLock lock = createURLLock(inURL, inLockToken, inInfinite);
        lock.lock();
        return lock;
    }

    /**
     * Creates a new SystemLock that is using a LockURL for Meta-Data. The
     * SystemLock is not automatically set but must still have it's lock() method
     * called.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #setMetaLock(String, boolean)
     */
    public static SystemLock createMetaLock(String inURL, boolean inInfinite)
    {
        // Meta locks use type META, whose node class SystemLockHandler.init loads.
        return new SystemMetaLock(inURL, inInfinite ? SystemLockTypes.LockDepth.INFINITE
                : SystemLockTypes.LockDepth.OBJECT_ONLY);
    }

    /**
     * Creates a new SystemLock that is using a LockURL for Meta-Data. The
     * SystemLock is not automatically set but must still have it's lock() method
     * called.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #setMetaLock(String, boolean)
     */
    public static SystemLock createMetaLock(String inURL, String inLockToken,
            boolean inInfinite)
    {
        return new SystemMetaLock(inURL, inLockToken,
                inInfinite ? SystemLockTypes.LockDepth.INFINITE
                        : SystemLockTypes.LockDepth.OBJECT_ONLY);
    }

    /**
     * Creates a new SystemLock that is using a LockURL for Meta-Data. The
     * SystemLock is already locked.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #createMetaLock(String, boolean)
     */
    public static SystemLock setMetaLock(String inURL, boolean inInfinite)
            throws LockException
    {
        SystemLock lock = createMetaLock(inURL, inInfinite);
        lock.lock();
        return lock;
    }

    /**
     * Creates a new SystemLock that is using a LockURL for Meta-Data. The
     * SystemLock is already locked.
     * 
     * @param inURL
     *        The URL to lock.
     * @param inInfinite
     *        Lock the whole subtree below the URL or only the object itself?
     * @return The URL based SystemLock that can be used to set the lock and
     *         unlock something.
     * @see #createMetaLock(String, boolean)
     */
    public static SystemLock setMetaLock(String inURL, String inLockToken,
            boolean inInfinite) throws LockException
    {
        SystemLock lock = createMetaLock(inURL, inLockToken, inInfinite);
        lock.lock();
        return lock;
    }

}
