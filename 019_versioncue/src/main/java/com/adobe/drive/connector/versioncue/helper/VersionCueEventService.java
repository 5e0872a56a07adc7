/*
 * Keeps a watchlist of assets by id and two observer sets, and routes two kinds of incoming calls:
 * fire takes wire events, notify takes connection events. Both first check that the event's server
 * uuid equals the one of the factory's current connection point, so events of other servers, and
 * every event while there is no connection point, are dropped. The observer sets are copy-on-write
 * and the watchlist is a concurrent map, so observers and watched assets may change while events
 * are delivered on another thread.
 */
package com.adobe.drive.connector.versioncue.helper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IObserverSynchron;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.wire.asset.dto.eventhandling.IConstants;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.connection.multiplexer.IConnectionEvents;
import com.adobe.versioncue.wire.event.IChangeFlags;
import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.event.IEventListener;

/**
 * Passes the server's events to the connector's observers: the wire "sectionchange" events of the
 * watched assets to the asset observers, the wire connection events of the factory's server to the
 * connection observers. A "sectionchange" event carries pairs of little-endian ints: the asset id
 * and its change flags (IChangeFlags).
 */
public class VersionCueEventService implements IEventService, IEventListener, IObserverSynchron {

	private static final Logger LOGGER = Logger.getLogger(VersionCueEventService.class);

	private final VersionCueHandlerFactory factory;

	private final Set<IAssetEventObserver> assetObservers = new CopyOnWriteArraySet<IAssetEventObserver>();

	private final Set<IConnectionEventObserver> connectionObservers = new CopyOnWriteArraySet<IConnectionEventObserver>();

	/** Watched assets by asset id. */
	private final Map<String, RemoteAssetIdentity> watchlist = new ConcurrentHashMap<String, RemoteAssetIdentity>();

	public VersionCueEventService(VersionCueHandlerFactory factory) {
		this.factory = factory;
	}

	public void addObserver(IAssetEventObserver observer) {
		assetObservers.add(observer);
	}

	public void addObserver(IConnectionEventObserver observer) {
		connectionObservers.add(observer);
	}

	public void removeObserver(IAssetEventObserver observer) {
		assetObservers.remove(observer);
	}

	public void removeObserver(IConnectionEventObserver observer) {
		connectionObservers.remove(observer);
	}

	public void addToWatchlist(RemoteAssetIdentity... identities) {
		for (RemoteAssetIdentity identity : identities) {
			// Identities without an asset id are skipped, because event content carries only ids;
			// a later identity with the same id replaces the earlier one.
			if (identity.getAssetId() != null) {
				watchlist.put(identity.getAssetId(), identity);
			}
		}
	}

	public void removeFromWatchlist(RemoteAssetIdentity... identities) {
		for (RemoteAssetIdentity identity : identities) {
			if (identity.getAssetId() != null) {
				watchlist.remove(identity.getAssetId());
			}
		}
	}

	/**
	 * A "sectionchange" event of the factory's server.
	 */
	public void fire(IEvent event) {
		// The event name is matched ignoring case; an event with no content has nothing to read
		// and is dropped.
		if (!IConstants.SECTION_CHANGE_EVENT.equalsIgnoreCase(event.getEventName()) || !isOwnServer(event.getServerUUID())
				|| event.getContent() == null) {
			return;
		}
		// Content is read as little-endian ints; for example bytes 2A 00 00 00 04 00 00 00 give
		// asset id "42" with flags 4.
		final ByteBuffer content = ByteBuffer.wrap(event.getContent()).order(ByteOrder.LITTLE_ENDIAN);
		// Each record takes 8 bytes; a trailing remainder shorter than 8 bytes is left unread.
		while (content.remaining() >= 8) {
			// The int becomes a decimal string so it matches the watchlist keys, which are the
			// identities' asset ids.
			final String assetId = Integer.toString(content.getInt());
			final int flags = content.getInt();
			final RemoteAssetIdentity identity = watchlist.get(assetId);
			if (identity == null) {
				// An unwatched asset is skipped, but the loop still goes on to the remaining
				// records.
				continue;
			}
			// A delete flag wins over any other flags in the same record: observers get
			// assetDeleted and no change event.
			if ((flags & (IChangeFlags.ASSET_DELETED | IChangeFlags.ASSET_PERMANENT_DELETED)) != 0) {
				for (IAssetEventObserver observer : assetObservers) {
					observer.assetDeleted(assetId, identity.getAssetPath());
				}
			} else {
				final ETags changes = toETags(flags);
				// Flags that map to no data type give an empty set, and then no observer is
				// called.
				if (!changes.isEmpty()) {
					for (IAssetEventObserver observer : assetObservers) {
						observer.assetChanged(assetId, identity.getAssetPath(), changes);
					}
				}
			}
		}
	}

	/**
	 * A wire connection event: its data is the server's uuid.
	 */
	public Object notify(String key, Object data) {
		// Connection events carry the server uuid as data; its toString is what gets compared with
		// the connection point's uuid.
		final String uuid = data != null ? data.toString() : null;
		if (!isOwnServer(uuid)) {
			return null;
		}
		LOGGER.debug("Connection event " + key + " for " + uuid);
		for (IConnectionEventObserver observer : connectionObservers) {
			// Keys other than OFFLINE, RECONNECTED and CONNECTION_LOST reach no observer, and the
			// method returns null either way.
			if (IConnectionEvents.OFFLINE.equals(key)) {
				observer.interrupted(uuid);
			} else if (IConnectionEvents.RECONNECTED.equals(key)) {
				observer.recovered(uuid);
			} else if (IConnectionEvents.CONNECTION_LOST.equals(key)) {
				observer.terminated(uuid);
			}
		}
		return null;
	}

	private boolean isOwnServer(String uuid) {
		final IConnectionPoint connectionPoint = factory.getConnectionPoint();
		// The connection point is read anew on each call rather than stored; a missing point or a
		// missing server uuid makes every event count as another server's.
		return connectionPoint != null && connectionPoint.getServerUUID() != null && connectionPoint.getServerUUID().equals(uuid);
	}

	/**
	 * The data types that the change flags touch, each tagged with the time of the event.
	 */
	static ETags toETags(int flags) {
		// One timestamp tags every data type of a record, so all changes from one set of flags
		// share the same ETag value.
		final ETag now = new ETag(System.currentTimeMillis());
		final ETags eTags = new ETags();
		// A created asset is reported as a basic-data change: flags holding only ASSET_CREATED
		// give one BASIC entry.
		if ((flags & (IChangeFlags.ASSET_BASIC | IChangeFlags.ASSET_CREATED)) != 0) {
			eTags.put(DataType.BASIC, now);
		}
		if ((flags & IChangeFlags.ASSET_PROPERTIES) != 0) {
			eTags.put(DataType.ASSET_PROPERTY, now);
		}
		if ((flags & IChangeFlags.ASSET_VERSIONS) != 0) {
			// The versions flag marks both the version list and the content as changed.
			eTags.put(DataType.VERSION, now);
			eTags.put(DataType.CONTENT, now);
		}
		if ((flags & IChangeFlags.VERSION_PROPERTY) != 0) {
			eTags.put(DataType.VERSION_PROPERTY, now);
		}
		if ((flags & IChangeFlags.VERSION_XMP) != 0) {
			eTags.put(DataType.XMP, now);
		}
		// Thumbnail and icon flags both map to the single ICON entry.
		if ((flags & (IChangeFlags.VERSION_THUMBNAIL | IChangeFlags.ASSET_ICON)) != 0) {
			eTags.put(DataType.ICON, now);
		}
		return eTags;
	}
}
