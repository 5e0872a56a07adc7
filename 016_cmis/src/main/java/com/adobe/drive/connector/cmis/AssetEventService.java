/*
 * Watches remote CMIS assets by polling on a background thread and tells registered observers when
 * a watched asset changes or disappears. Callers put identities on a watchlist: remote ones become
 * AssetInfo snapshots keyed by asset id, and local ones are parked by path until a repository
 * lookup by path finds them. The first addToWatchlist call starts the polling thread. That thread
 * waits on the snapshot map's monitor while nothing is watched. On each pass it re-resolves
 * pending paths, fetches every watched object, compares it with its snapshot and fires events.
 * stop() wakes and joins the thread, then clears the observers and both maps.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISNotFoundException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AssetEventService<K extends HandlerFactory, V extends CMISProxy>
		implements Runnable {
	private static final Logger LOGGER = Logger
			.getLogger(AssetEventService.class);

	/**
	 * Milliseconds slept between polling passes, so 10000 gives one pass about every 10 seconds.
	 */
	private static final int POLLING_INTERVAL = 10000;

	private Set<IAssetEventObserver> assetEventObservers;
	/**
	 * Snapshots keyed by asset id, or by version series id for documents found by path. The map's
	 * monitor also guards watchlist edits and is what the poller waits on.
	 */
	private Map<String, AssetInfo> remoteAssetsInfo;
	/**
	 * Paths of local assets not yet found remotely, mapped to the count of failed lookups.
	 */
	private Map<String, Integer> assetsWithoutId;
	/**
	 * Started only while still in the NEW state, from addToWatchlist.
	 */
	private Thread pollingThread = new Thread(this);

	private K factory;

	/**
	 * Volatile so the polling thread sees a value set by stop() from another thread.
	 */
	private volatile boolean stop = false;

	public AssetEventService(K factory) {
		this.factory = factory;

		assetEventObservers = new HashSet<IAssetEventObserver>();
		remoteAssetsInfo = new ConcurrentHashMap<String, AssetInfo>();
		assetsWithoutId = new ConcurrentHashMap<String, Integer>();
	}

	public void addObserver(IAssetEventObserver observer) {
		synchronized (assetEventObservers) {
			assetEventObservers.add(observer);
		}
	}

	/**
	 * Folders are skipped. A repeated asset id replaces its snapshot with a fresh uninitialized
	 * one, which the poller rebuilds before comparing again.
	 */
	public void addToWatchlist(RemoteAssetIdentity... ids) {
		synchronized (remoteAssetsInfo) {
			for (RemoteAssetIdentity id : ids) {

				LOGGER.info("Processing " + id.toString());
				if (id.getAssetType() == AssetType.FILE_CONTAINER) {
					continue;
				}
				AssetInfo info = null;
				if (GeneralHelper.isLocal(id)) {
					LOGGER.info("Adding " + id.toString() + " to assetsWithoutId.");
					assetsWithoutId.put(id.getAssetPath().toString(), 0);
				} else {
					info = new AssetInfo();
					info.assetPath = id.getAssetPath();
					info.type = id.getAssetType();
					// The object id used for fetching comes from the remote asset type and is kept
					// apart from the asset id used as the map key.
					info.objectId = ModelHelper.getObjectId(id
							.getRemoteAssetType());
					
					remoteAssetsInfo.put(id.getAssetId(), info);
				}
			}

			// Wakes the poller if it is waiting on an empty watchlist.
			remoteAssetsInfo.notifyAll();
			switch (pollingThread.getState()) {
			case NEW:
				pollingThread.start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A local identity is first resolved by path, so that its remote id can be used as the key to
	 * remove.
	 */
	public void removeFromWatchlist(RemoteAssetIdentity... ids) {
		synchronized (remoteAssetsInfo) {
			for (RemoteAssetIdentity id : ids) {
				if (GeneralHelper.isLocal(id)) {
					assetsWithoutId.remove(id.getAssetPath().toString());
					// Yields null when the path is not found in the repository, and then only the
					// pending path is removed.
					id = getAssetIdentityFromPath(id);
				}
				if (id != null) {
					if (id.getAssetId() != null) {
						remoteAssetsInfo.remove(id.getAssetId());						
					} else {
						assetsWithoutId.remove(id.getAssetPath().toString());
					}
				}
			}
		}
	}

	public void removeObserver(IAssetEventObserver observer) {
		synchronized (assetEventObservers) {
			assetEventObservers.remove(observer);
		}
	}

	/**
	 * The flag is set first and the monitor notified so that a waiting poller leaves its wait.
	 * Interrupting ends a sleep early, and the join makes sure the poller has finished before the
	 * maps are cleared.
	 */
	public void stop() {
		stop = true;
		synchronized (remoteAssetsInfo) {
			remoteAssetsInfo.notifyAll();
		}

		try {
			pollingThread.interrupt();
			pollingThread.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}

		cleanUp();
		stop = false;
	}

	/**
	 * Refreshes a single asset on demand. The object id comes from the remote type and falls back
	 * to the asset id. The snapshot is replaced only when the asset is already watched, so this
	 * never adds to the watchlist. A null fetch result, from a missing proxy or any CMIS error, is
	 * reported as a deletion.
	 */
	public void notifyAssetUpdated(RemoteAssetIdentity identity) {
		String objectId = ModelHelper.getObjectId(identity.getRemoteAssetType());
		if (objectId == null) {
			objectId = identity.getAssetId();
		}
		Fileable fileable = getAssetById(objectId);
		if (fileable != null) {
			if (remoteAssetsInfo.containsKey(identity.getAssetId())) {
				AssetInfo newInfo = getAssetInfo(identity, fileable);
				remoteAssetsInfo.put(identity.getAssetId(), newInfo);
			}
			notifyAssetChanged(identity);
		} else {
			notifyAssetDeleted(identity);
			remoteAssetsInfo.remove(identity.getAssetId());
		}
	}

	public void run() {
		while (!stop && !(Thread.interrupted())) {
			Set<Map.Entry<String, AssetInfo>> entrySet = null;
			synchronized (remoteAssetsInfo) {
				// Looping on the condition guards against spurious wakeups; it exits once
				// something is watched or stop is set.
				while (remoteAssetsInfo.isEmpty() && assetsWithoutId.isEmpty() && !stop) {
					try {
						remoteAssetsInfo.wait();
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
				
				// Reached only after the wait, so local paths are rechecked while any asset or
				// pending path is watched. It may add entries before the view below is taken.
				checkAssetsWithoutId();
				// This is a live view of a ConcurrentHashMap, so iterating it outside the lock
				// tolerates puts and removes from other threads without
				// ConcurrentModificationException.
				entrySet = remoteAssetsInfo.entrySet();
				// Reached when checkAssetsWithoutId dropped the last pending path; the loop goes
				// back to waiting without sleeping.
				if (entrySet.isEmpty() && assetsWithoutId.isEmpty()) {
					continue;
				}
			}
			LOGGER.info("Begin polling.");
			for (Map.Entry<String, AssetInfo> entry : entrySet) {
				if (stop) {
					break;
				}
				String key = entry.getKey();
				AssetInfo oldInfo = entry.getValue();
				// Placeholders from addToWatchlist are filled here without comparing, so the first
				// build fires no event. If the build fails, the placeholder stays and is retried
				// on the next pass.
				if (!oldInfo.initialized) {
					oldInfo = buildAssetInfo(oldInfo.objectId);
					if (oldInfo != null) {
						remoteAssetsInfo.put(key, oldInfo);
					}
					continue;
				}
				RemoteAssetIdentity identity = new RemoteAssetIdentity(key,
						oldInfo.assetPath, oldInfo.type, null, null);
				Fileable fileable = null;
				try {
					CMISProxy proxy = factory.getSession().getCMISProxy();
					if (proxy != null) {
						fileable = proxy.getObjectById(oldInfo.objectId);
					}
				} catch (CMISNotFoundException e) {
					LOGGER.debug("Asset not found");
				} catch (CMISException e) {
					// Keep the entry and retry on the next pass.
					LOGGER.debug(e);
					continue;
				}
				AssetInfo newInfo = getAssetInfo(identity, fileable);
				processAssetInfo(oldInfo, newInfo, identity);
			}
			LOGGER.info("End polling.");
			try {
				// An interrupt from stop() cuts this short, and the loop condition then sees the
				// stop flag.
				Thread.sleep(POLLING_INTERVAL);
			} catch (InterruptedException e) {
				LOGGER.debug("sleep interrupted");
			}
		}
	}

	/**
	 * A null fileable gives an uninitialized snapshot with no path or object id. The type is
	 * always taken from the identity, overriding the one the constructor derived.
	 */
	private AssetInfo getAssetInfo(RemoteAssetIdentity remoteAssetIdentity,
			Fileable fileable) {
		AssetInfo assetInfo = new AssetInfo(fileable);

		if (fileable != null) {
			assetInfo.assetPath = getAssetPath(fileable);
			assetInfo.objectId = fileable.getId();
		}
		assetInfo.type = remoteAssetIdentity.getAssetType();

		return assetInfo;

	}

	/**
	 * Only date and checkout differences count as changes, via equalsTo. When the path also moved,
	 * the event carries the new path in a fresh identity with no type.
	 */
	private void processAssetInfo(AssetInfo oldInfo, AssetInfo newInfo,
			RemoteAssetIdentity identity) {
		if (!newInfo.initialized) {
			remoteAssetsInfo.remove(identity.getAssetId());
			notifyAssetDeleted(identity);

		} else {
			if (!newInfo.equalsTo(oldInfo)) {
				Path oldPath = oldInfo.assetPath;
				Path newPath = newInfo.assetPath;
				if (newPath == null) {
					notifyAssetDeleted(identity);
					return;
				}
				RemoteAssetIdentity assetId = identity;
				// Paths are compared by their string forms.
				if (!oldPath.toString().equals(newPath.toString())) {
					assetId = new RemoteAssetIdentity(identity.getAssetId(),
							newInfo.assetPath, null, null, null);
				}
				notifyAssetChanged(assetId);

				remoteAssetsInfo.put(identity.getAssetId(), newInfo);
			}
		}
	}

	/**
	 * Unlike getAssetInfo, the type here comes from the object's class. It returns null when there
	 * is no proxy or any CMIS call throws.
	 */
	private AssetInfo buildAssetInfo(String objectId) {
		Fileable fileable = null;
		AssetInfo info = null;
		try {
			CMISProxy proxy = factory.getSession().getCMISProxy();
			if (proxy == null) {
				return null;
			}
			fileable = factory.getSession().getCMISProxy()
					.getObjectById(objectId);

			info = new AssetInfo(fileable);
			info.assetPath = Path.newInstance(fileable.getPath());
			info.type = fileable instanceof Document ? AssetType.FILE
					: AssetType.FILE_CONTAINER;
			info.objectId = fileable.getId();
		} catch (CMISException e) {
			e.printStackTrace();
			LOGGER.debug("Asset not found");
		}

		return info;
	}

	private void notifyAssetDeleted(RemoteAssetIdentity assetId) {
		LOGGER.debug("Asset:" + assetId.getAssetId() + ":"
				+ assetId.getAssetPath() + " deleted.");
		synchronized (assetEventObservers) {
			for (IAssetEventObserver observer : assetEventObservers) {
				observer.assetDeleted(assetId.getAssetId(), null);
			}
		}
	}

	private void notifyAssetChanged(RemoteAssetIdentity assetId) {
		LOGGER.debug("Asset:" + assetId.getAssetId() + ":"
				+ assetId.getAssetPath() + " changed.");
		// Both ETags get the current time, so each change event hands observers tags newer than
		// any earlier ones.
		long now = System.currentTimeMillis();
		ETags eTags = new ETags();
		eTags.put(DataType.BASIC, new ETag(now));
		eTags.put(DataType.CONTENT, new ETag(now));
		synchronized (assetEventObservers) {
			for (IAssetEventObserver observer : assetEventObservers) {
				observer.assetChanged(assetId.getAssetId(),
						assetId.getAssetPath(), eTags);
			}
		}
	}

	/**
	 * Documents are keyed by version series id and other objects by object id, matching the key
	 * checkAssetsWithoutId stores for documents.
	 */
	private RemoteAssetIdentity getAssetIdentityFromPath(
			RemoteAssetIdentity identity) {
		Fileable fileable = getObjectByPath(identity.getAssetPath().toString());

		if (fileable != null) {
			if (fileable instanceof Document) {
				return new RemoteAssetIdentity(
						((Document) fileable).getVersionSeriesId(),
						identity.getAssetPath(), identity.getAssetType(), null,
						null);
			}
			return new RemoteAssetIdentity(fileable.getId(),
					identity.getAssetPath(), identity.getAssetType(), null,
					null);
		}

		return null;
	}

	/**
	 * Returns null when there is no proxy, when the object is not found, or on any other CMIS
	 * error.
	 */
	private Fileable getObjectByPath(String path) {
		Fileable fileable = null;

		try {
			CMISProxy proxy = factory.getSession().getCMISProxy();
			if (proxy == null) {
				return null;
			}
			fileable = proxy.getObjectByPath(Path.newInstance((path)));
		} catch (CMISNotFoundException e) {
			LOGGER.debug("Asset not found");
		} catch (CMISException e) {
			LOGGER.debug(e);
		}

		return fileable;
	}

	private Fileable getAssetById(String id) {
		Fileable fileable = null;
		try {
			CMISProxy proxy = factory.getSession().getCMISProxy();
			if (proxy == null) {
				return null;
			}
			fileable = proxy.getObjectById(id);
		} catch (CMISException e) {
			e.printStackTrace();
		}

		return fileable;
	}

	private Path getAssetPath(Fileable fileable) {
		try {
			return Path.newInstance(fileable.getPath());
		} catch (CMISException e) {
			LOGGER.debug(e.getMessage());
			return null;
		}
	}

	private void cleanUp() {
		assetEventObservers.clear();
		remoteAssetsInfo.clear();
		assetsWithoutId.clear();
	}
	
	/**
	 * Runs from the poller while it holds the snapshot map's lock. A found document is watched
	 * under its version series id with an initialized snapshot, so the next comparison runs at
	 * once. Other found objects just leave the pending map. For a missing path the count goes 0 to
	 * 1 (kept) on the first failed pass and 1 to 2 (dropped) on the second.
	 */
	private void checkAssetsWithoutId() {
		Set<Map.Entry<String, Integer>> entrySet = null;
		entrySet = assetsWithoutId.entrySet();
		List<String> itemsToRemove = new ArrayList<String>();
		for (Map.Entry<String, Integer> entry : entrySet) {
			Fileable file = getObjectByPath(entry.getKey());
			if (file != null) {
				itemsToRemove.add(entry.getKey());
				if (file instanceof Document) {
					Document document = (Document) file;
					String id = document.getVersionSeriesId();
					RemoteAssetIdentity remoteId = new RemoteAssetIdentity(id, Path.newInstance(entry.getKey()), AssetType.FILE, null, null);
					LOGGER.info("Found id for " + entry.getKey() + ":" + id);
					remoteAssetsInfo.put(id, getAssetInfo(remoteId, file));
				}
			} else {
				Integer retryCount = entry.getValue();
				++retryCount;
				if (retryCount >= 2) {
					LOGGER.info("Prepare to remove " + entry.getKey() + " from assetsWithoutId.");
					itemsToRemove.add(entry.getKey());
				} else {
					assetsWithoutId.put(entry.getKey(), retryCount);
				}
			}
		}
		// Removals are collected during iteration and applied afterwards.
		for (String path : itemsToRemove) {
			assetsWithoutId.remove(path);
		}
	}
}
