package com.adobe.drive.connector.service;

import com.adobe.drive.connector.api.IRemoteHandlerFactory;

import org.osgi.service.component.ComponentInstance;

/**
 * Wraps a remote handler factory together with the component instance that created it.
 *
 */
public class RemoteHandlerFactory implements IWrappedRemoteHandlerFactory {


    private IRemoteHandlerFactory factory;
    /**
     * Kept so removeFactoryWithAssociatedUUID can dispose the instance. This wrapper never
     * disposes it itself.
     */
    private ComponentInstance instance;
    
    /**
     * Constructor
     * 
     * @param factory the wrapped factory
     * @param instance the component instance of the factory
     */
    public RemoteHandlerFactory(IRemoteHandlerFactory factory, ComponentInstance instance) {
        super();
        this.factory = factory;
        this.instance = instance;
    }

    /**
     * To get a wrapper for the factory the remote handler can retrieve the handler
     *
     * @return the factory
     */
    public IRemoteHandlerFactory getFactory() {
        return factory;
    }
    
    /**
     * Not part of the interface, so disposal code must cast to this class to reach the instance.
     */
    public ComponentInstance getInstance() {
        return this.instance;
    }
    
}
