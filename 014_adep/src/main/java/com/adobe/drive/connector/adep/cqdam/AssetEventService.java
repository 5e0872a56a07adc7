/*
 * Tracks remote assets and tells registered observers when they change or disappear, by polling
 * the repository on one background thread once start is called. Identities for which
 * GeneralUtil.isLocal is true are watched by path with a miss count until their node appears. All
 * others are watched by identifier with a snapshot of modification date and lock state. Each poll
 * first promotes path entries whose node now exists, then compares a fresh snapshot of every
 * identifier entry with the stored one and notifies on a difference or absence. notifyAssetUpdated
 * lets callers push a change without waiting for the poll. The identifier map's monitor keeps
 * watch-list edits apart from the promotion step.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.core.AssetImpl;
import com.adobe.drive.connector.adep.util.GeneralUtil;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class AssetEventService {
    //
    // Member Variables
    //

    static final Logger log = Logger.getLogger(AssetEventService.class);

    /**
     * Delay in milliseconds between the end of one poll and the start of the next, as used with
     * scheduleWithFixedDelay.
     */
    private static final int POLLING_INTERVAL = 10000;

    /**
     * Watched assets keyed by repository identifier; values start uninitialized when added and are
     * replaced with fresh snapshots by polls and by notifyAssetUpdated.
     */
    private final ConcurrentMap<String, AssetInfo> remoteAssetsInfos;
    /**
     * Watched node paths mapped to how many polls failed to find them; an entry leaves once its
     * node exists or on the second miss.
     */
    private final ConcurrentMap<String, Integer> assetsWithoutId;
    /**
     * A synchronized set: iterating it requires holding its own monitor, as the notify methods do.
     */
    private final Set<IAssetEventObserver> assetEventObservers;
    /**
     * A single thread, so polls never overlap one another.
     */
    private final ScheduledExecutorService executorService;
    private final CqDamService cqDamService;

    //
    // Constructors
    //

    public AssetEventService(CqDamService cqDamService) {
        this.cqDamService = cqDamService;

        assetEventObservers = Collections.synchronizedSet(new HashSet<IAssetEventObserver>());
        remoteAssetsInfos = new ConcurrentHashMap<String, AssetInfo>();
        assetsWithoutId = new ConcurrentHashMap<String, Integer>();
        executorService = Executors.newSingleThreadScheduledExecutor();
    }

    //
    // Methods
    //

    public void start() {
        log.info("start service.");
        // The first poll runs immediately; later ones follow the fixed delay.
        executorService.scheduleWithFixedDelay(new AssetStateChecker(), 0, POLLING_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        log.info("stop service.");
        // shutdown lets a poll already running finish but schedules no further ones.
        executorService.shutdown();
        assetEventObservers.clear();
        remoteAssetsInfos.clear();
        assetsWithoutId.clear();
    }

    public void addObserver(IAssetEventObserver observer) {
        log.info("add observer: " + observer.toString());
        assetEventObservers.add(observer);
    }

    public void removeObserver(IAssetEventObserver observer) {
        log.info("remove observer: " + observer.toString());
        assetEventObservers.remove(observer);
    }

    public void addToWatchlist(RemoteAssetIdentity... remoteAssetIdentities) {
        // Holding the identifier map's monitor keeps these inserts from interleaving with the
        // poller's path-promotion step, which runs under the same lock.
        synchronized (remoteAssetsInfos) {
            for (RemoteAssetIdentity remoteAssetIdentity : remoteAssetIdentities) {
                // Containers are never watched.
                if (remoteAssetIdentity.getAssetType() != AssetType.FILE_CONTAINER) {
                    if (GeneralUtil.isLocal(remoteAssetIdentity)) {
                        String key = remoteAssetIdentity.getAssetPath().toString();
                        log.info("add to watch list (without id): " + getIdentityKey(remoteAssetIdentity));
                        // Path entries start with zero misses; re-adding a path resets its count
                        // to zero.
                        assetsWithoutId.put(key, 0);
                    } else {
                        // The snapshot is left uninitialized; the next poll builds its baseline,
                        // notifying observers only if the node is missing.
                        AssetInfo assetInfo = new AssetInfo(remoteAssetIdentity.getAssetPath(), remoteAssetIdentity.getAssetType());
                        log.info("add to watch list (asset infos): " + getIdentityKey(remoteAssetIdentity));
                        remoteAssetsInfos.put(remoteAssetIdentity.getAssetId(), assetInfo);
                    }
                }
            }
        }
    }

    public void removeFromWatchlist(RemoteAssetIdentity... remoteAssetIdentities) {
        Session session = null;
        try {
            session = cqDamService.getSession();
            synchronized (remoteAssetsInfos) {
                for (RemoteAssetIdentity remoteAssetIdentity : remoteAssetIdentities) {
                    RemoteAssetIdentity id = remoteAssetIdentity;
                    // For path-watched identities, the identifier is read from the node at that
                    // path; if the node is absent or the lookup fails, the identity comes back
                    // unchanged, and with no identifier the path entry is removed instead.
                    if (GeneralUtil.isLocal(remoteAssetIdentity)) {
                        id = getAssetIdentityFromPath(remoteAssetIdentity, session);
                    }
                    if (id.getAssetId() != null) {
                        log.info("remove from watch list (asset infos): " + getIdentityKey(remoteAssetIdentity));
                        remoteAssetsInfos.remove(id.getAssetId());
                    } else {
                        log.info("remove from watch list (without id): " + getIdentityKey(remoteAssetIdentity));
                        assetsWithoutId.remove(id.getAssetPath().toString());
                    }
                }
            }
        } catch (RemoteHandlerException e) {
            log.error(e.getMessage(), e);
        } finally {
            cqDamService.releaseSession(session);
        }
    }

    public void notifyAssetUpdated(RemoteAssetIdentity remoteId) {
        log.info("notify asset updated " + getIdentityKey(remoteId));
        Session session = null;
        try {
            session = cqDamService.getSession();
            // getNodeById returns null when the node is not found, and null is handled below as a
            // deletion.
            Node node = getNodeById(remoteId.getAssetId(), session);

            // A null node here means getNodeById found nothing, handled as a deletion below.
            if (node != null) {
                String path = PathUtil.getPath(node.getPath());
                // The identity is rebuilt with the node's current path, so observers see the asset
                // where it now lives even after a move.
                RemoteAssetIdentity id = new RemoteAssetIdentity(remoteId.getAssetId(), Path.newInstance(path), remoteId.getAssetType(), null);

                // Only assets already in the identifier map get a fresh snapshot, so the next poll
                // compares against the post-update state; unwatched assets are still announced.
                if (remoteAssetsInfos.containsKey(remoteId.getAssetId())) {
                    AssetInfo assetInfo = getAssetInfo(id, node, session);
                    log.debug("put (asset infos) " + getIdentityKey(id) + " -> " + assetInfo);
                    remoteAssetsInfos.put(id.getAssetId(), assetInfo);
                }
                notifyAssetChanged(id);
            } else {
                // A missing node is reported as deleted and dropped from the identifier map; any
                // path entry is left alone.
                notifyAssetDeleted(remoteId);
                log.debug("remove (asset infos) " + getIdentityKey(remoteId));
                remoteAssetsInfos.remove(remoteId.getAssetId());
            }
        } catch (RemoteHandlerException e) {
            log.error(e.getMessage(), e);
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
        } catch (IllegalStateException e) {
            log.error(e.getMessage(), e);
        } finally {
            cqDamService.releaseSession(session);
        }
    }

    /**
     * Log key in the form id:path; an identity with no identifier gives, for example,
     * null:/a/b.png.
     */
    private String getIdentityKey(RemoteAssetIdentity remoteAssetIdentity) {
        return remoteAssetIdentity.getAssetId() + ":" + remoteAssetIdentity.getAssetPath();
    }

    /**
     * Returns a new identity carrying the node's identifier, or the given identity itself when the
     * path does not exist or the repository raises an error.
     */
    private RemoteAssetIdentity getAssetIdentityFromPath(RemoteAssetIdentity remoteAssetIdentity, Session session) {
        try {
            String path = PathUtil.getNodePath(remoteAssetIdentity.getAssetPath().toString());
            if(!session.itemExists(path)) {
                return remoteAssetIdentity;
            }

            Node node = session.getNode(path);
            String id = node.getIdentifier();
            return new RemoteAssetIdentity(id, remoteAssetIdentity.getAssetPath(), remoteAssetIdentity.getAssetType(), null);
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
        }
        return remoteAssetIdentity; // unchanged
    }

    private Node getNodeById(String uuid, Session session) {
        try {
            // refresh(true) keeps this session's pending changes while pulling in changes saved
            // elsewhere, so the lookup sees current repository state.
            session.refresh(true);
            return session.getNodeByIdentifier(uuid);
        } catch (ItemNotFoundException e) {
            // Not found yields null, which callers read as the asset being deleted.
            log.error(e.getMessage(), e);
        } catch (RepositoryException e) {
            // Other repository errors escape as unchecked exceptions.
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void notifyAssetDeleted(RemoteAssetIdentity assetId) {
        log.info("notify asset deleted: " + getIdentityKey(assetId));
        // Each observer call is isolated, so one throwing observer does not stop the rest; the
        // second argument is always null here.
        synchronized (assetEventObservers) {
            for (IAssetEventObserver observer : assetEventObservers) {
                try {
                    observer.assetDeleted(assetId.getAssetId(), null);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    private void notifyAssetChanged(RemoteAssetIdentity assetId) {
        log.info("notify asset changed: " + getIdentityKey(assetId));
        // BASIC and CONTENT ETags take the same current timestamp, and one ETags instance is
        // passed to every observer.
        long now = System.currentTimeMillis();
        ETags eTags = new ETags();
        eTags.put(DataType.BASIC, new ETag(now));
        eTags.put(DataType.CONTENT, new ETag(now));
        synchronized (assetEventObservers) {
            for (IAssetEventObserver observer : assetEventObservers) {
                try {
                    observer.assetChanged(assetId.getAssetId(), assetId.getAssetPath(), eTags);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Unlike buildAssetInfo, this takes the path from the node itself, so a moved asset gets its
     * new path; the type always comes from the identity, overriding the type read from the node.
     */
    private AssetInfo getAssetInfo(RemoteAssetIdentity remoteId, Node node, Session session) throws RepositoryException {
        AssetInfo assetInfo = new AssetInfo(node, session);
        if (node != null) {
            String path = PathUtil.getPath(node.getPath());
            assetInfo.path = Path.newInstance(path);
        }
        assetInfo.type = remoteId.getAssetType();

        return assetInfo;
    }

    /**
     * Three outcomes. An uninitialized new snapshot means the node is gone, so the entry is
     * removed and deletion announced. A differing snapshot announces a change and replaces the
     * stored one. An equal snapshot does nothing.
     */
    private void processAssetInfo(AssetInfo oldInfo, AssetInfo newInfo, RemoteAssetIdentity assetId) {
        log.debug("process asset info\n\toldInfo: " + oldInfo + "\n\tnewInfo: " + newInfo);

        if (!newInfo.initialized) {
            // not found
            log.debug("remove (asset infos) " + getIdentityKey(assetId));
            remoteAssetsInfos.remove(assetId.getAssetId());
            notifyAssetDeleted(assetId);
        } else if (!newInfo.equalsTo(oldInfo)) {
            // something change
            Path oldPath = oldInfo.path;
            Path newPath = newInfo.path;

            // might have been moved (renamed?)
            if (newPath == null) {
                // non existing anymore
                notifyAssetDeleted(assetId);
                return;
            }

            RemoteAssetIdentity id = assetId;
            // Paths are compared as strings; on a move, for example from /a/x.jpg to /b/x.jpg,
            // observers get the identifier with /b/x.jpg and no type.
            if (!oldPath.toString().equals(newPath.toString())) {
                id = new RemoteAssetIdentity(assetId.getAssetId(), newInfo.path, null, null);
            }

            notifyAssetChanged(id);
            log.debug("put (asset infos) " + getIdentityKey(assetId) + " -> " + newInfo);
            remoteAssetsInfos.put(assetId.getAssetId(), newInfo);
        }
    }

    /**
     * Runs while the poller holds the identifier map's monitor. For each watched path whose node
     * exists, the entry is dropped and, for FILE nodes only, a snapshot is stored under the node's
     * identifier. A path whose node is missing has its miss count raised instead.
     */
    private void checkAssetsWithoutId(Session session) {
        Set<Map.Entry<String, Integer>> entrySet = assetsWithoutId.entrySet();
        List<String> itemsToRemove = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : entrySet) {
            try {
                String path = PathUtil.getNodePath(entry.getKey());
                if (session.itemExists(path)) {
                    itemsToRemove.add(entry.getKey());
                    Node node = session.getNode(path);
                    AssetType assetType = figureAssetType(node);
                    if (assetType == AssetType.FILE) {
                        String uuid = node.getIdentifier();
                        RemoteAssetIdentity remoteId = new RemoteAssetIdentity(uuid, Path.newInstance(entry.getKey()), AssetType.FILE, null);
                        AssetInfo info = getAssetInfo(remoteId, node, session);
                        log.debug("put (asset infos) " + getIdentityKey(remoteId) + " -> " + info);
                        remoteAssetsInfos.put(uuid, info);
                    }
                } else { // path not exists
                    Integer retryCount = entry.getValue();
                    // Counts go from 0 to 1 on the first miss, which is stored back; the second
                    // miss reaches 2 and the entry is dropped, so a path missing on two
                    // consecutive polls stops being watched.
                    retryCount++;
                    if (retryCount >= 2) {
                        // wenn nach nem x mal probieren immer noch nicht existiert, entfernen
                        itemsToRemove.add(entry.getKey());
                    } else {
                        log.debug("put (without id) " + entry.getKey() + " -> " + retryCount);
                        assetsWithoutId.put(entry.getKey(), retryCount);
                    }
                }
            } catch (RepositoryException e) {
                log.error(e.getMessage(), e);
            }
            // ConcurrentHashMap iterators tolerate removal during the loop, so removing entries
            // here does not throw.
            for (String itemPath : itemsToRemove) {
                log.debug("remove (without id) " + itemPath);
                assetsWithoutId.remove(itemPath);
            }
        }
    }

    /**
     * Snapshot of the state a poll compares: modification date, lock presence and lock owner name,
     * plus the path and type used to rebuild identities for notifications.
     */
    class AssetInfo {
        /**
         * False either when the snapshot was made by the path constructor and not yet read, or
         * when the node was null; callers treat the second case as a deletion.
         */
        public boolean initialized = false;
        public long lastModificationDate = 0;
        public boolean isCheckedOut = false;
        public String checkedOutBy = "";
        public Path path = null;
        public AssetType type = AssetType.FILE;

        /**
         * Placeholder stored when an asset is added to the watch list; it holds no comparable
         * state until a poll replaces it.
         */
        public AssetInfo(Path path, AssetType assetType) {
            this.path = path;
            this.type = assetType;
        }

        /**
         * A null node leaves the snapshot uninitialized. Only FILE nodes read the date and lock,
         * so containers always compare as date 0 and unlocked.
         */
        public AssetInfo(Node node, Session session) throws RepositoryException {
            if (node != null) {
                initialized = true;
                type = figureAssetType(node);
                if (type == AssetType.FILE) {
                    lastModificationDate = new AssetImpl(node).getModificationDate();
                    LockManager lockManager = cqDamService.getLockManager();
                    String assetPath = node.getPath();
                    Lock lock = lockManager.getLock(assetPath, session);
                    isCheckedOut = lock != null;
                    if (isCheckedOut) {
                        checkedOutBy = lock.getLockOwner().getDisplayName();
                    }
                }
            }
        }

        /**
         * Path and type are not compared, and the owner name matters only while checked out; two
         * unlocked snapshots with the same date are equal whatever their owner strings.
         */
        public boolean equalsTo(AssetInfo assetInfo) {
            if (this.lastModificationDate != assetInfo.lastModificationDate) {
                return false;
            }
            if (this.isCheckedOut != assetInfo.isCheckedOut) {
                return false;
            }
            if (this.isCheckedOut) {
                if (!this.checkedOutBy.equals(assetInfo.checkedOutBy)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("{initialized=").append(initialized);
            sb.append(", lastModificationDate=").append(lastModificationDate);
            sb.append(", isCheckedOut=").append(isCheckedOut);
            sb.append(", checkedOutBy='").append(checkedOutBy).append('\'');
            sb.append(", path=").append(path);
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Keeps the watch-list path and type rather than the node's own path; used to set the baseline
     * for uninitialized entries.
     */
    private AssetInfo buildAssetInfo(RemoteAssetIdentity remoteId, Session session) throws RepositoryException {
        Node node = getNodeById(remoteId.getAssetId(), session);
        AssetInfo assetInfo = new AssetInfo(node, session);
        assetInfo.path = remoteId.getAssetPath();
        assetInfo.type = remoteId.getAssetType();
        return assetInfo;
    }

    /**
     * dam:Asset and nt:frozenNode nodes count as files and everything else as containers; a
     * repository error yields null, which matches neither.
     */
    private AssetType figureAssetType(Node node) {
        try {
            if (node.isNodeType("dam:Asset") || node.isNodeType("nt:frozenNode")) {
                return AssetType.FILE;
            }
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            return null;
        }
        return AssetType.FILE_CONTAINER;
    }

    class AssetStateChecker implements Runnable {

        @Override
        public void run() {
            log.debug("starting ...");
            Session session = null;
            try {
                log.debug("checking assets without id ...");
                session = cqDamService.getSession();

                Set<Map.Entry<String, AssetInfo>> entrySet = null;
                // Promotion and the emptiness check hold the identifier map's monitor. The entry
                // set is a live view of the concurrent map and is iterated afterwards without the
                // lock, so entries added in the meantime may or may not be seen.
                synchronized (remoteAssetsInfos) {
                    checkAssetsWithoutId(session);
                    entrySet = remoteAssetsInfos.entrySet();
                    if (entrySet.isEmpty()) {
                        // Returning here still runs the finally block, so the session is released.
                        return;
                    }
                }

                log.debug("checking asset infos ...");
                for (Map.Entry<String, AssetInfo> entry : entrySet) {
                    String uuid = entry.getKey();
                    AssetInfo oldInfo = entry.getValue();

                    // An uninitialized entry only gets its baseline built on this poll; no
                    // observer is notified unless the node is gone.
                    if (!oldInfo.initialized) {
                        RemoteAssetIdentity remoteId = new RemoteAssetIdentity(uuid, oldInfo.path, oldInfo.type, null);
                        try {
                            // buildAssetInfo yields an uninitialized snapshot when the node is
                            // missing; that is turned into ItemNotFoundException so both not-found
                            // cases share the removal below.
                            oldInfo = buildAssetInfo(remoteId, session);
                            if (!oldInfo.initialized) {
                                throw new ItemNotFoundException(uuid);
                            }
                            log.debug("put (asset infos) " + getIdentityKey(remoteId) + " -> " + oldInfo);
                            remoteAssetsInfos.put(uuid, oldInfo);
                        } catch (ItemNotFoundException e) {
                            // not existing: remove from list
                            log.debug("remove (asset infos) " + getIdentityKey(remoteId));
                            remoteAssetsInfos.remove(uuid);
                            notifyAssetDeleted(remoteId);
                        }
                        continue;
                    }

                    RemoteAssetIdentity remoteId = new RemoteAssetIdentity(uuid, oldInfo.path, oldInfo.type, null);
                    // A missing node gives null here and then an uninitialized snapshot, which
                    // processAssetInfo treats as a deletion.
                    Node node = getNodeById(uuid, session);
                    AssetInfo newInfo = getAssetInfo(remoteId, node, session);

                    processAssetInfo(oldInfo, newInfo, remoteId);
                }
            } catch (Throwable t) {
                log.error(t.getMessage(), t);
            } finally {
                cqDamService.releaseSession(session);
            }
            log.debug("... finished");
        }
    }
}
