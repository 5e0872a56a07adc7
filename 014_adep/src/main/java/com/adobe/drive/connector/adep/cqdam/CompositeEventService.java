package com.adobe.drive.connector.adep.cqdam;

import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite EventService class to help add certain event services to currently opened Adep Connector, so that user
 * could avoid instantiating the whole service again
 * 
 * 
 */
public class CompositeEventService implements IEventService {

    /**
     * Calls are dispatched in the order services were added. Adding the same service twice makes
     * it receive every call twice.
     */
    private final List<DispatchableEventService> dispatchables = new ArrayList<DispatchableEventService>();

    /**
     * Forwarded to every added service, whatever its autoWatch flag. A service added later does
     * not receive observers registered before it. With no services this does nothing.
     */
    @Override
    public void addObserver(IAssetEventObserver observer) {
        for (DispatchableEventService dispatchable : dispatchables) {
            dispatchable.getService().addObserver(observer);
        }
    }

    @Override
    public void addObserver(IConnectionEventObserver observer) {
        for (DispatchableEventService dispatchable : dispatchables) {
            dispatchable.getService().addObserver(observer);
        }
    }

    /**
     * Only services added with autoWatch true receive the identities; the others keep their own
     * watch-lists untouched.
     */
    @Override
    public void addToWatchlist(RemoteAssetIdentity... identity) {
        for (DispatchableEventService dispatchable : dispatchables) {
            if (dispatchable.isAutoWatch()) {
                dispatchable.getService().addToWatchlist(identity);
            }
        }
    }

    /**
     * Mirrors addToWatchlist: services added with autoWatch false are skipped.
     */
    @Override
    public void removeFromWatchlist(RemoteAssetIdentity... identity) {
        for (DispatchableEventService dispatchable : dispatchables) {
            if (dispatchable.isAutoWatch()) {
                dispatchable.getService().removeFromWatchlist(identity);
            }
        }
    }

    @Override
    public void removeObserver(IAssetEventObserver observer) {
        for (DispatchableEventService dispatchable : dispatchables) {
            dispatchable.getService().removeObserver(observer);
        }
    }

    @Override
    public void removeObserver(IConnectionEventObserver observer) {
        for (DispatchableEventService dispatchable : dispatchables) {
            dispatchable.getService().removeObserver(observer);
        }
    }

    /**
     * Adds an {@link IEventService} that needs to be dispatched whenever a method is triggered on this
     * {@link CompositeEventService}
     * 
     * @param service
     *            The service that is to be dispatched
     * @param autoWatch
     *            If set to true, the service will automatically add or remove a {@link RemoteAssetIdentity} to it's
     *            watch-list if either {@link #addToWatchlist(RemoteAssetIdentity...)} or
     *            {@link #removeFromWatchlist(RemoteAssetIdentity...)} is called.<br/>
     *            Note, that calling {@link #addObserver(IAssetEventObserver)} (or similar) will always be forwarded to
     *            the added service, regardless of this property.
     */
    public void add(IEventService service, boolean autoWatch) {
        // The flag is fixed per entry. To change it, the service has to be added again, and then
        // it would be dispatched twice.
        dispatchables.add(new DispatchableEventService(service, autoWatch));
    }

    /**
     * Struct-like class to bundle service and auto-watch flag.
     * 
     * 
     */
    class DispatchableEventService {
        private final IEventService service;
        private final boolean autoWatch;

        DispatchableEventService(IEventService service, boolean autoWatch) {
            this.service = service;
            this.autoWatch = autoWatch;
        }

        public IEventService getService() {
            return service;
        }

        public boolean isAutoWatch() {
            return autoWatch;
        }
    }
}
