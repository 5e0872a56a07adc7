/*
 * Presents one IEventService built from two helpers that share the same HandlerFactory. Asset
 * observers, watchlist changes and asset-update notices go to the AssetEventService, and
 * connection observers go to the ConnectionEventService. Each call is passed straight through. The
 * class keeps no state beyond the two references, which are set once in the constructor.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.cmis.client.CMISProxy;

public class EventService implements IEventService {

	private static final Logger LOGGER = Logger.getLogger(EventService.class);
	/**
	 * Exposed through getConnectionEventService, so code holding this concrete class can work with
	 * the connection service directly.
	 */
	private ConnectionEventService<HandlerFactory, CMISProxy> connectionEventService;
	private AssetEventService<HandlerFactory, CMISProxy> assetEventService;

	public EventService(HandlerFactory factory) {
		//
		// Instantiate services.
		//
		connectionEventService = new ConnectionEventService<HandlerFactory, CMISProxy>(factory);
		assetEventService = new AssetEventService<HandlerFactory, CMISProxy>(factory);

		LOGGER.debug("EventService initialized.");
	}

	/**
	 * 
	 * Add IAssetEventObserver to notify
	 */
	@Override
	public void addObserver(IAssetEventObserver observer) {
		assetEventService.addObserver(observer);
	}

	/**
	 * 
	 * Add IConnectionEventObserver to notify
	 */
	@Override
	public void addObserver(IConnectionEventObserver observer) {
		connectionEventService.addObserver(observer);
	}

	@Override
	public void addToWatchlist(RemoteAssetIdentity... ids) {
		assetEventService.addToWatchlist(ids);
	}

	@Override
	public void removeFromWatchlist(RemoteAssetIdentity... ids) {
		assetEventService.removeFromWatchlist(ids);
	}

	/**
	 * 
	 * Remove IAssetEventObserver
	 */
	@Override
	public void removeObserver(IAssetEventObserver observer) {
		assetEventService.removeObserver(observer);
	}

	/**
	 * 
	 * Remove this IConnectionEventObserver
	 */
	@Override
	public void removeObserver(IConnectionEventObserver observer) {
		connectionEventService.removeObserver(observer);
	}

	/**
	 * Stop notifying Observers
	 */
	@Override
	public void stop() {
		// Connection service first, then asset service; if the first stop throws, the second is
		// never reached.
		connectionEventService.stop();
		assetEventService.stop();
		LOGGER.debug("EventService stopped.");
	}

	/**
	 * Not on the observer path: it lets code holding this class push an update for one identity
	 * into the asset service.
	 */
	public void notifyAssetUpdated(RemoteAssetIdentity identity)
	{
		assetEventService.notifyAssetUpdated(identity);
	}
	
	public ConnectionEventService<HandlerFactory, CMISProxy> getConnectionEventService()
	{
		return connectionEventService; 
	}
}
