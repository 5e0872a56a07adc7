package com.adobe.drive.connector.service;

import com.adobe.drive.connector.api.IRemoteHandlerFactory;

/**
 * Wrapper around a remote handler factory.
 */
public interface IWrappedRemoteHandlerFactory {

    /**
     * To get a wrapper for the factory the remote handler can retrieve the handler
     *
     * @return the factory
     */
    IRemoteHandlerFactory getFactory();
    
}
