/*
 * Per-asset lock that allows either many shared holders or one exclusive holder, counted in
 * usageCt. Requests that cannot be granted are pushed onto one of two linked stacks of
 * QueueExecutor.Handle, chained through setNext and getNext. lockAsset tries to acquire without
 * blocking. releaseAsset drops one hold and passes the lock to waiters. A lock nobody holds or
 * waits for goes back to a static pool for reuse.
 */
package com.adobe.versioncue.processqueue.internal;

final class AssetInUseLock {
    private static final int EXCLUSIVE_LOCKED = -1;

    /**
     * Starts with five slots and grows by one slot each time releaseLock finds it full, so it
     * never shrinks.
     */
    private static AssetInUseLock pool[] = new AssetInUseLock[5];

    private static int poolItems = 0;

    // EXCLUSIVE_LOCKED when held exclusively, otherwise the number of shared holders
    private int usageCt;

    private QueueExecutor.Handle exclusiveWaiters;

    private QueueExecutor.Handle waiters;

    static AssetInUseLock getLock() {
        // Pops the last pooled lock. Pooled locks always have usageCt 0 and no waiters, because
        // releaseAsset pools a lock only in that state.
        return poolItems > 0 ? pool[--poolItems] : new AssetInUseLock();
    }

    static void releaseLock(AssetInUseLock lock) {
        if (pool.length == poolItems) {
            AssetInUseLock tmp[] = new AssetInUseLock[pool.length + 1];
            System.arraycopy(pool, 0, tmp, 0, pool.length);
            pool = tmp;
        }
        pool[poolItems++] = lock;
    }

    private AssetInUseLock() {
        usageCt = 0;
        exclusiveWaiters = null;
        waiters = null;
    }

    /**
     * Pushes onto the head of the chosen stack, so waiters are served in last-in, first-out order.
     */
    void addWaiter(QueueExecutor.Handle handle, boolean exclusive) {
        if (exclusive) {
            handle.setNext(exclusiveWaiters);
            exclusiveWaiters = handle;
        } else {
            handle.setNext(waiters);
            waiters = handle;
        }
    }

    /**
     * Example: usageCt 0 with an exclusive request becomes -1 and a shared request makes it 1. At
     * 2, a shared request gives 3 and an exclusive request is refused. At -1 every request is
     * refused. Waiting exclusive requests do not block new shared ones.
     */
    boolean lockAsset(boolean exclusive) {
        if (usageCt == 0)
            usageCt = exclusive ? EXCLUSIVE_LOCKED : 1;
        else if (exclusive || usageCt < 0)
            return false;
        else
            usageCt++;
        return true;
    }

    /**
     * Releases one holder; returns the waiters that now own the lock, if any.
     * Exclusive waiters are served before shared ones.
     */
    QueueExecutor.Handle releaseAsset() {
        assert (usageCt != 0) : "usageCt != 0";
        // Example: a shared count of 3 becomes 2 and returns null because holders remain. An
        // exclusive hold of -1 becomes -2, which the reset below brings back to 0.
        usageCt--;
        if (usageCt > 0)
            return null;
        usageCt = 0;
        QueueExecutor.Handle h;
        if ((h = exclusiveWaiters) != null) {
            // Only the head exclusive waiter gets the lock. The value returned by its
            // setNext(null) becomes the new stack head, which detaches it from the others.
            usageCt = -1;
            exclusiveWaiters = h.setNext(null);
            return h;
        }
        if ((h = waiters) != null) {
            // Every shared waiter is granted at once: usageCt counts the chain, for example three
            // handles give 3, and the whole chain is returned still linked.
            do
                usageCt++;
            while ((h = h.getNext()) != null);
            h = waiters;
            waiters = null;
            return h;
        }
        // Pooled only when no holder and no waiter remain. The caller must then drop this object
        // from its map, as AssetReleaser does through isReleased.
        releaseLock(this);
        return null;
    }

    boolean isReleased() {
        return usageCt == 0;
    }

    static Class classForName(String className) {
        Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError())
                    .initCause(notFound);
        }
        return result;
    }

    static Class assetInUseLockClass;
}
