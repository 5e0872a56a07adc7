package com.adobe.drive.connector.api;

import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;

/**
 * Hands out handlers by interface class, e.g. getRemoteHandler(ICopyHandler.class). The raw bound
 * accepts any handler interface.
 */
public interface IRemoteHandlerFactory{

    /**
     * Creates a new remote handler based on the defined type of the handler to be created.
     * @param remoteHandlerType the class type of the concrete handler which will be created
     * @return the new remote handler, never null
     * @throws RemoteHandlerNotImplementedException in case of missing handler or unmet prerequesites in order to create.
     * @throws IllegalArgumentException in case of no valid Class provided
     */
    <T extends IRemoteHandler> T getRemoteHandler(Class<T> remoteHandlerType) throws RemoteHandlerNotImplementedException;

    /**
     * @return the service of the connector's events, or null if the connector has none.
     */
    default IEventService getEventService() {
        return null;
    }
}
