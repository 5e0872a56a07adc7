/*
 * Maps asset ids to AssetInUseLock objects in an IntHashMap and blocks workers until they may use
 * an asset. retainAsset grants the lock or queues the caller's Handle while holding this manager's
 * monitor, then waits on that handle. releaseAsset frees one hold, drops the map entry when the
 * lock becomes unused, and notifies each handle that now owns the lock. The two static Modificator
 * objects hand their results back through fields, which are read right after modify inside the
 * same synchronized block.
 */
package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Status;

final class AssetInUseManager {
    /**
     * Shared by every manager instance. Its lockGranted field is overwritten on each create or
     * modify call.
     */
    private static final AssetRetainer ASSET_RETAINER = new AssetRetainer();

    private static final AssetReleaser ASSET_RELEASER = new AssetReleaser();

    private IntHashMap assetsInUse;

    AssetInUseManager() {
        assetsInUse = new IntHashMap();
    }

    void retainAsset(QueueExecutor.Handle handle, boolean isExclusive,
            ProcessEntry entry) {
        synchronized (this) {
            int assetId = entry.getAssetId();

            // When no lock exists for assetId, IntHashMap.modify reaches the modificator's create,
            // otherwise its modify. The exclusivity flag travels as a Boolean in the context
            // argument.
            Object lock = assetsInUse.modify(
                    assetId,
                    ASSET_RETAINER,
                    isExclusive ? Boolean.TRUE : Boolean.FALSE);
            // A granted lock returns at once. Otherwise the handle joins the lock's waiter list
            // before the monitor is released.
            if (ASSET_RETAINER.isLockGranted()) {
                return;
            }

            ((AssetInUseLock) lock).addWaiter(handle, isExclusive);
        }

        try {
            handle.wait();
        } catch (InterruptedException ex) {
            // An interrupt during the wait is rethrown unchecked as a BauhausRuntimeException
            // whose Status wraps the InterruptedException.
            throw new BauhausRuntimeException(new Status(
                    "com.adobe.versioncue.processqueue", 4, -1,
                    "Unexpected exception", ex));
        }
        return;
    }

    void releaseAsset(ProcessEntry entry) {
        QueueExecutor.Handle toAwake = null;

        // Only the release and the capture of the handles to wake happen under the manager
        // monitor. The notifications happen afterwards, each under the handle's own monitor as
        // Object.notify requires.
        synchronized (this) {
            int assetId = entry.getAssetId();

            assetsInUse.modify(assetId, ASSET_RELEASER, null);
            toAwake = ASSET_RELEASER.getToAwake();
        }

        while (toAwake != null) {
            synchronized (toAwake) {
                toAwake.notify();
                // Each handle is unlinked as it is woken, and the value setNext returns is the
                // next handle in the chain.
                toAwake = toAwake.setNext(null);
            }
        }
    }

    void releaseRetainAsset(ProcessEntry release, ProcessEntry retain) {
    }

    static final class AssetReleaser implements IntHashMap.Modificator {
        private QueueExecutor.Handle toAwake = null;

        /**
         * Releasing an asset that has no lock in the map throws UnsupportedOperationException.
         */
        public Object create(IntHashMap map, int key, Object context) {
            throw new UnsupportedOperationException(
                    "Tried to release non-existing Lock.");
        }

        /**
         * Releases one hold. If releaseAsset returns null while holders remain, isReleased is
         * false and the entry stays in the map. If waiters take over, the same lock stays in place
         * with its new holders.
         */
        public Object modify(IntHashMap map, int key, Object value, Object context) {
            AssetInUseLock a = (AssetInUseLock) value;
            // drop the map entry once nobody holds or waits for the lock
            if ((toAwake = a.releaseAsset()) == null && a.isReleased()) {
                return IntHashMap.Modificator.NIL;
            }
            return value;
        }

        public com.adobe.versioncue.processqueue.internal.QueueExecutor.Handle getToAwake() {
            return toAwake;
        }

        AssetReleaser() {
        }
    }

    static final class AssetRetainer implements IntHashMap.Modificator {
        /**
         * A lock fresh from the pool has usageCt 0, so the first request for an asset is always
         * granted.
         */
        public Object create(IntHashMap parent, int key, Object param) {
            boolean isExclusive = ((Boolean) param).booleanValue();
            AssetInUseLock newLock = AssetInUseLock.getLock();
            lockGranted = newLock.lockAsset(isExclusive);
            return newLock;
        }

        /**
         * For an existing lock the grant follows AssetInUseLock.lockAsset: a shared request
         * succeeds unless the lock is held exclusively, and an exclusive request only succeeds
         * when the count is 0.
         */
        public Object modify(IntHashMap parent, int key, Object extData,
                Object param) {
            boolean isExclusive = ((Boolean) param).booleanValue();
            AssetInUseLock lock = (AssetInUseLock) extData;
            lockGranted = lock.lockAsset(isExclusive);
            return lock;
        }

        public boolean isLockGranted() {
            return lockGranted;
        }

        private boolean lockGranted = false;

        AssetRetainer() {
        }
    }
}
