/*
 * Fronts two event services built from the same CqDamService. Connection observers go to the
 * connection service, while asset observers, the watchlist and update notifications go to the
 * asset service. start and stop act on both services.
 */
package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

public class EventService implements IEventService {

	private ConnectionEventService connectionEventService;
	private AssetEventService assetEventService;
	final static Logger log = Logger.getLogger(EventService.class);

	public EventService(CqDamService cqDamService) {
		connectionEventService = new ConnectionEventService(cqDamService);
		assetEventService = new AssetEventService(cqDamService);
	}

	/**
	 * The connection service starts before the asset service, and stop keeps that same order
	 * rather than reversing it.
	 */
	public void start() {
		connectionEventService.start();
		assetEventService.start();
		log.debug("EventService started.");
	}

	public void stop() {
		connectionEventService.stop();
		assetEventService.stop();
		log.debug("EventService stopped.");
	}

	/**
	 * Both observer kinds share the method name, so the static type of the argument picks which
	 * service receives it.
	 */
	@Override
	public void addObserver(IAssetEventObserver iAssetEventObserver) {
		assetEventService.addObserver(iAssetEventObserver);
	}

	@Override
	public void addObserver(IConnectionEventObserver iConnectionEventObserver) {
		connectionEventService.addObserver(iConnectionEventObserver);
	}

	@Override
	public void removeObserver(IAssetEventObserver iAssetEventObserver) {
		assetEventService.removeObserver(iAssetEventObserver);
	}

	@Override
	public void removeObserver(IConnectionEventObserver iConnectionEventObserver) {
		connectionEventService.removeObserver(iConnectionEventObserver);
	}

	@Override
	public void addToWatchlist(RemoteAssetIdentity... remoteAssetIdentities) {
		assetEventService.addToWatchlist(remoteAssetIdentities);
	}

	@Override
	public void removeFromWatchlist(RemoteAssetIdentity... remoteAssetIdentities) {
		assetEventService.removeFromWatchlist(remoteAssetIdentities);
	}

	/**
	 * Not part of IEventService; it forwards an asset change straight to the asset service.
	 */
	public void notifyAssetUpdated(RemoteAssetIdentity identity) {
		assetEventService.notifyAssetUpdated(identity);
	}
	
	/**
	 * Exposes the inner connection service so callers can use it beyond the observer methods this
	 * class forwards.
	 */
	public ConnectionEventService getConnectionEventService() {
		return connectionEventService;
	}
	
}
