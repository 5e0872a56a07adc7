package com.adobe.drive.connector.api.event;

import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

/**
 * Both add and remove are overloaded on observer type, and Java picks by static type. An object
 * implementing both observer interfaces needs a cast, or the call is ambiguous.
 */
public interface IEventService {

	/**
	 * <p>Adds a new observer for events thrown by the connector.</p>
	 * <p>The implementation should NOT permit for same observer to be added
	 * more than one time, additional call gaves the same stored observer.</p>
	 * @param observer
	 */
	public void addObserver(IAssetEventObserver observer);
	
	/**
	 * <p>Adds a new observers for connection events.</p>
	 * @param observer
	 */
	public void addObserver(IConnectionEventObserver observer);

	/**
	 * <p>Removes an event observer so it doesn't observe event changes anymore.</p>
	 * <p>After this call there is no guarantee the observer will still receive
	 * late events, so client should clean up before attempting to remove.
	 * @param observer
	 */
	public void removeObserver(IAssetEventObserver observer);
	
	/**
	 * <p>Removes a connection event observer so the client will no more receive
	 * connection events notification.
	 * @param observer
	 */
	public void removeObserver(IConnectionEventObserver observer);

	/**
	 * <p>Adds the provided assets to the watchlist.</p>
	 * <p>The observer may receive events for any asset currently on the watchlist.</p>
	 * @param identities
	 */
	public void addToWatchlist(RemoteAssetIdentity... identities);
	
	/**
	 * <p>Removes the provided assets from the watchlist.</p>
	 * <p>Even if suggested events may still be received for assets that are no
	 * in the watchlist.</p>
	 * @param identities
	 */
	public void removeFromWatchlist(RemoteAssetIdentity... identities);

	/**
	 * <p>Starts delivering events; a service that needs no start does nothing.</p>
	 */
	public default void start() {
	}

	/**
	 * <p>Stops delivering events; a service that needs no stop does nothing.</p>
	 */
	public default void stop() {
	}
}
