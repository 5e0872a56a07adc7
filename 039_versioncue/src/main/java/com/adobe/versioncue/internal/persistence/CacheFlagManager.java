package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItem;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionCacheItem;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.IUnitOfWorkListener;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adaptation of {@link com.adobe.versioncue.model.internal.CacheFlagManager} to the persistence
 * layer. Writes cache flag changes back to the database when the current unit of work is
 * committed and then invalidates the changed cache objects so they are loaded again fresh the next
 * time as necessary.
 * 
 */
public class CacheFlagManager extends com.adobe.versioncue.model.internal.CacheFlagManager
        implements IUnitOfWorkListener {

    /**
     * Per-thread map from each dirty model object to its cache item PDO. preCommitTransaction
     * creates it, the write and retry loop reuses it, and postCommitTransaction invalidates its
     * entries and clears it.
     */
    private ThreadLocal cacheCache = new ThreadLocal();

    /**
     * @see com.adobe.versioncue.model.internal.CacheFlagManager#touch(IAsset, int)
     */
    public void touch(IAsset asset, int cacheFlag) {
        assert asset != null : "asset != null";
        // Registers before the flag is recorded, so the unit of work calls this listener at commit
        // and the change is written back.
        registerWithUnitOfWork();

        super.touch(asset, cacheFlag);
    }

    /**
     * @see com.adobe.versioncue.model.internal.CacheFlagManager#touch(IAssetVersion, int)
     */
    public void touch(IAssetVersion assetVersion, int cacheFlag) {
        assert assetVersion != null : "assetVersion != null";
        registerWithUnitOfWork();

        super.touch(assetVersion, cacheFlag);
    }

    /**
     * @see IUnitOfWorkListener#preCommitTransaction(IUnitOfWork)
     */
    public void preCommitTransaction(IUnitOfWork unitOfWork) throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        // A fresh map for each commit, sized to the number of dirty cache entries. The getters
        // below require it to be set on this thread.
        cacheCache.set(new HashMap(getDirtyCacheSize()));

        // write all changes to the database
        for (Iterator iter = getCacheFlagIterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            IModelObject modelObject = (IModelObject) entry.getKey();
            BitSet dirtyCacheFlags = (BitSet) entry.getValue();

            // IAssetVersion is tested before IAsset, so an object implementing both is written as
            // an asset version.
            if (modelObject instanceof IAssetVersion) {
                IAssetVersion assetVersion = (IAssetVersion) modelObject;
                int flags = getFlags(assetVersion);
                writeAssetVersionCacheFlags(unitOfWork, assetVersion, dirtyCacheFlags, flags);
            } else if (modelObject instanceof IAsset) {
                IAsset asset = (IAsset) modelObject;
                writeAssetCacheFlags(unitOfWork, asset, dirtyCacheFlags);
            } else {
                // Any other model object type aborts the commit with an IllegalStateException.
                String className = modelObject.getClass().getName();
                throw new IllegalStateException(className + " is not supported");
            }
        }
    }

    /**
     * @see IUnitOfWorkListener#postCommitTransaction(IUnitOfWork)
     */
    public void postCommitTransaction(IUnitOfWork unitOfWork) {
        assert unitOfWork != null : "unitOfWork != null";

        // invalidate all PDOs
        final Map map = (Map) cacheCache.get();
        // The map is null when no preCommitTransaction ran on this thread since the last
        // post-commit, so there is nothing to invalidate.
        if (map != null) {
            for (final Iterator iter = map.values().iterator(); iter.hasNext();) {
                // invalidate the entry's cached PDO
                final PDO pdo = (PDO) iter.next();
                // Invalidating makes the next access reload the incremented values that were just
                // committed.
                pdo.invalidate();
            }
            // Clearing releases the PDOs and keeps a later commit from invalidating stale entries.
            cacheCache.set(null);
        }
    }

    // IUnitOfWorkListener implementation
    /**
     * The CacheFlagManager has nothing to do for this event.
     */
    public void preRollbackTransaction(IUnitOfWork unitOfWork) {}

    /**
     * The CacheFlagManager has nothing to do for this event.
     */
    public void postRollbackTransaction(IUnitOfWork unitOfWork) {}

    /**
     * @see IUnitOfWorkListener#cleanUp(IUnitOfWork)
     */
    public void cleanUp(IUnitOfWork unitOfWork) {
        reset();
    }

    // private methods

    /**
     * Registers this instance as a {@link IUnitOfWorkListener} with the unit of work that belongs to
     * the current process context.
     */
    private void registerWithUnitOfWork() {
        IProcessContext processContext = EventTransaction.getProcessContext();
        assert processContext != null;
        // The unit of work is stored in the process context under its interface Class. That class
        // is resolved once and then kept in the static field.
        IUnitOfWork unitOfWork =
                (IUnitOfWork)
                        processContext.getAttribute((unitOfWorkClass == null
                                ? (unitOfWorkClass = loadClass("com.adobe.versioncue.persistence.IUnitOfWork"))
                                : unitOfWorkClass));
        assert unitOfWork != null;
        unitOfWork.registerListener(this);
    }

    /**
     * Writes cache flag changes for an {@link IAsset} to the database. This method will also
     * preserve any non-dirty cache flags in the database, provided that no conflicting concurrent
     * changes took place. In case of conflict, the cache values are reloaded and the update is
     * retried.
     * 
     * @param unitOfWork the unit of work for these updates
     * @param asset the asset to be processed
     * @param dirtyCacheFlags all cache flags that have been recorded as dirty for the given asset
     * @see #updateAssetCacheFlags(IUnitOfWork, String[], int[], int)
     * @see #getAssetCacheItem(IAsset)
     */
    private void writeAssetCacheFlags(IUnitOfWork unitOfWork, IAsset asset, BitSet dirtyCacheFlags)
            throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        assert asset != null : "asset != null";
        assert dirtyCacheFlags != null : "dirtyCacheFlags != null";

        try {
            BHAssetCacheItem cacheItem = getAssetCacheItem(asset);
            assert cacheItem != null;
            // The assert is off in production, so this null check is the real guard.
            if (cacheItem == null) {
                // should not happen; skip without causing a database exception
                return;
            }
            int cacheId = cacheItem.getId();
            // room for all five cache flags of an asset
            String[] cacheFlags = new String[5];
            int[] cacheFlagValues = new int[5];

            int pass = 0;
            boolean updateResult;
            do {
                // on the first runthrough, the cache values have already been read above
                if (pass++ > 0) {
                    cacheItem.load();
                }
                int currentFlag = 0;
                if (dirtyCacheFlags.get(1)) {
                    cacheFlags[currentFlag] = "basicCache";
                    cacheFlagValues[currentFlag] = cacheItem.getBasicCache();
                    currentFlag++;
                }
                if (dirtyCacheFlags.get(2)) {
                    cacheFlags[currentFlag] = "contentCache";
                    cacheFlagValues[currentFlag] = cacheItem.getContentCache();
                    currentFlag++;
                }
                if (dirtyCacheFlags.get(3)) {
                    cacheFlags[currentFlag] = "metadataCache";
                    cacheFlagValues[currentFlag] = cacheItem.getMetadataCache();
                    currentFlag++;
                }
                if (dirtyCacheFlags.get(4)) {
                    cacheFlags[currentFlag] = "versionsCache";
                    cacheFlagValues[currentFlag] = cacheItem.getVersionsCache();
                    currentFlag++;
                }
                if (dirtyCacheFlags.get(5)) {
                    cacheFlags[currentFlag] = "alternateCache";
                    cacheFlagValues[currentFlag] = cacheItem.getAlternateCache();
                    currentFlag++;
                }
                updateResult =
                        updateAssetCacheFlags(unitOfWork, cacheFlags, cacheFlagValues, cacheId);
            } while (!updateResult);
        } catch (PDOException pdoX) {
            handleException(pdoX);
        }
    }

    /**
     * Writes cache flag changes for an {@link IAssetVersion} to the database. This method will also
     * preserve any non-dirty cache flags in the database, provided that no conflicting concurrent
     * changes took place. In case of conflict, the cache values are reloaded and the update is
     * retried.
     * 
     * @param unitOfWork the unit of work for these updates
     * @param assetVersion the asset version to be processed
     * @param dirtyCacheFlags all cache flags that have been recorded as dirty for the given asset
     *        version
     * @see #updateAssetVersionCacheFlags(IUnitOfWork, int, String[], int[], int)
     */
    private void writeAssetVersionCacheFlags(IUnitOfWork unitOfWork, IAssetVersion assetVersion,
            BitSet dirtyCacheFlags, int flags) throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        assert assetVersion != null : "assetVersion != null";
        assert dirtyCacheFlags != null : "dirtyCacheFlags != null";

        try {
            BHAssetVersionCacheItem cacheItem = getAssetVersionCacheItem(assetVersion);
            assert cacheItem != null;
            if (cacheItem == null) {
                // should not happen; skip without causing a database exception
                return;
            }
            int cacheId = cacheItem.getId();
            // room for both cache flags of an asset version
            String[] cacheFlags = new String[2];
            int[] cacheFlagValues = new int[2];

            int pass = 0;
            boolean updateResult;
            do {
                // on the first runthrough, the cache values have already been read above
                if (pass++ > 0) {
                    cacheItem.load();
                }
                int currentFlag = 0;
                if (dirtyCacheFlags.get(1)) {
                    cacheFlags[currentFlag] = "xmpCache";
                    cacheFlagValues[currentFlag] = cacheItem.getXmpCache();
                    currentFlag++;
                }
                if (dirtyCacheFlags.get(2)) {
                    cacheFlags[currentFlag] = "thumbnailCache";
                    cacheFlagValues[currentFlag] = cacheItem.getThumbnailCache();
                    currentFlag++;
                }
                updateResult =
                        updateAssetVersionCacheFlags(unitOfWork, flags, cacheFlags, cacheFlagValues,
                                cacheId);
            } while (!updateResult);
        } catch (PDOException pdoX) {
            handleException(pdoX);
        }
    }

    /**
     * The cause must be a ContainerException. Only code 11001 is swallowed, which skips this
     * object's write. Any other code, or no cause at all, is rethrown. PDOException needs no
     * throws clause, so it is unchecked.
     */
    private void handleException(final PDOException x) {
        if (x.getCause() != null) {
            switch (((ContainerException) x.getCause()).getCode()) {
                case 11001:
                    // the item no longer exists; nothing to update
                    break;
                default:
                    throw x;
            }
        } else {
            throw x;
        }
    }

    /**
     * @param unitOfWork the unit of work for this update
     * @param cacheFlags an array of the name (!) of the cache flags to update (may be partially
     *        {@code null} with the empty tail)
     * @param cacheValues current cache values for the array indices
     * @param cacheId the cache item's id
     * @return {@code true}, if the update was successful, {@code false}, if the update failed due to
     *         inconsistencies in the cache values
     * @see #updateCacheFlags(IUnitOfWork, String, int, int, String[], int[])
     */
    private boolean updateAssetCacheFlags(IUnitOfWork unitOfWork, String[] cacheFlags,
            int[] cacheValues, int cacheId) throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        assert cacheFlags != null : "cacheFlags != null";
        assert cacheValues != null : "cacheValues != null";

        final String cacheTable = "BHAssetCacheItem";
        // -1 leaves the flags column untouched, since assets have no content flags.
        return updateCacheFlags(unitOfWork, cacheTable, -1, cacheId, cacheFlags, cacheValues);
    }

    /**
     * @param unitOfWork the unit of work for this update
     * @param flags the new content flags to set (may be {@code -1} to indicate that they shall not
     *        be changed
     * @param cacheFlags an array of the name (!) of the cache flags to update (may be partially
     *        {@code null} with the empty tail)
     * @param cacheValues current cache values for the array indices
     * @param cacheId the cache item's id
     * @return {@code true}, if the update was successful, {@code false}, if the update failed due to
     *         inconsistencies in the cache values
     * @see #updateCacheFlags(IUnitOfWork, String, int, int, String[], int[])
     */
    private boolean updateAssetVersionCacheFlags(IUnitOfWork unitOfWork, int flags,
            String[] cacheFlags, int[] cacheValues, int cacheId) throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        assert cacheFlags != null : "cacheFlags != null";
        assert cacheValues != null : "cacheValues != null";

        final String cacheTable = "BHAssetVersionCacheItem";
        return updateCacheFlags(unitOfWork, cacheTable, flags, cacheId, cacheFlags, cacheValues);
    }

    /**
     * Atomically updates the current cache flags of a cache item for both assets and asset versions
     * if it contains the expected values. This is realized in a single non-select SQL statement to
     * the database. If the statements returns anything else than 1 (the number of affected rows) it
     * can be assumed that the current cache flags were different than the expected ones. This is
     * essentially an atomic compare-and-increment in a single database statement to keep cache
     * flag updates from different processes consistent. Reloading the cache items after a failure
     * is taken care of in the calling method.
     * 
     * @param unitOfWork the unit of work for these updates
     * @param cacheTable the table name for the cache item, either 'BHAssetCacheItem' or
     *        'BHAssetVersionCacheItem'
     * @param flags the new values for the content flags of an asset version, {@code -1} if these
     *        flags should remain unchanged (used for assets)
     * @param cacheId the cache item's id
     * @param cacheFlags an array of the name (!) of the cache flags to update (may be partially
     *        {@code null} with the empty tail)
     * @param cacheValues current cache values for the array indices
     * @return {@code true}, if the update was successful, {@code false}, if the update failed due to
     *         inconsistencies in the cache values
     */
    private boolean updateCacheFlags(IUnitOfWork unitOfWork, String cacheTable, int flags,
            int cacheId, String[] cacheFlags, int[] cacheValues) throws PersistenceException {
        assert unitOfWork != null : "unitOfWork != null";
        assert cacheTable != null : "cacheTable != null";
        assert cacheFlags != null : "cacheFlags != null";
        assert cacheValues != null : "cacheValues != null";

        StringBuffer sbUpdateList = new StringBuffer(" SET ");
        StringBuffer sbConditionList = new StringBuffer(" WHERE ");
        if (flags >= 0) {
            sbUpdateList.append("flags").append(" = ");
            sbUpdateList.append(flags);
            sbUpdateList.append(", ");
        }
        // The loop stops at the first null name, so names must be contiguous from index 0.
        for (int i = 0; (i < cacheFlags.length) && (cacheFlags[i] != null); i++) {
            // Each dirty column is incremented by one, and only if it still holds the value read
            // earlier.
            sbUpdateList.append(cacheFlags[i]).append(" = ").append(cacheValues[i] + 1);
            sbUpdateList.append(", ");
            // The trailing " AND " is completed by the id condition appended below.
            sbConditionList.append(cacheFlags[i]).append(" = ").append(cacheValues[i]).append(" AND ");
        }
        // remove the last comma
        sbUpdateList.setLength(sbUpdateList.length() - 2);
        // For example, flags 3, names {"xmpCache", null}, values {7} and id 42 give: UPDATE
        // BHAssetVersionCacheItem SET flags = 3, xmpCache = 8 WHERE xmpCache = 7 AND  id = 42
        String updateString =
                "UPDATE " + cacheTable + sbUpdateList.toString() + sbConditionList.toString()
                        + " id = " + cacheId;
        int rc = unitOfWork.sendNonSelectSQL(cacheTable, updateString);
        // One affected row means the expected values still matched. Zero means another writer got
        // there first, and the caller reloads and retries.
        return (rc == 1);
    }

    private BHAssetCacheItem getAssetCacheItem(final IAsset asset) {
        assert asset != null : "asset != null";
        // The map is only non-null between preCommitTransaction and postCommitTransaction on this
        // thread. Caching keeps retries on the same PDO, which load() refreshes.
        final Map map = (Map) cacheCache.get();
        BHAssetCacheItem result = (BHAssetCacheItem) map.get(asset);
        if (result == null) {
            BHAsset assetPdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
            result = assetPdo.getCache();
            // A null cache is not stored, so a later lookup tries the PDO again.
            if (result != null) {
                map.put(asset, result);
            }
        }
        return result;
    }

    private BHAssetVersionCacheItem getAssetVersionCacheItem(final IAssetVersion assetVersion) {
        assert assetVersion != null : "assetVersion != null";
        final Map map = (Map) cacheCache.get();
        BHAssetVersionCacheItem result = (BHAssetVersionCacheItem) map.get(assetVersion);
        // Cached so that retries reload the same PDO and postCommitTransaction can invalidate it.
        if (result == null) {
            BHAssetVersion assetVersionPdo =
                    (BHAssetVersion) WrapManager.getInstance().unwrapObject(assetVersion);
            result = assetVersionPdo.getCache();
            if (result != null) {
                map.put(assetVersion, result);
            }
        }
        return result;
    }

    static Class cacheFlagManagerClass; /* synthetic field */

    static Class unitOfWorkClass; /* synthetic field */

    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError and keeps the original
     * as its cause.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException exception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
        }
    }
}
