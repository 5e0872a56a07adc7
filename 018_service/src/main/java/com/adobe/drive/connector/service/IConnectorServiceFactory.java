package com.adobe.drive.connector.service;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.util.List;

/**
 * Root of remote handler factory service.
 */
public interface IConnectorServiceFactory {

    /**
     * Returns a remote handler for the specified scheme.
     *
     * @param scheme Server scheme
     *
     * @param remoteHandlerInterface Handler interface required
     *
     * @param <T> Remote handler type
     *
     * @return Remote handler
     * 
     * @throws RemoteHandlerNotImplementedException if remote handler is not implemented
     */
    <T extends IRemoteHandler> T getRemoteHandler(
        final String scheme,
        final Class<T> remoteHandlerInterface) throws RemoteHandlerNotImplementedException;

    /**
     * Returns a remote handler for the specified mount point.
     *
     * @param mountPoint Mount point
     *
     * @param remoteHandlerInterface Handler interface required
     *
     * @param <T> Remote handler type
     *
     * @return Remote handler
     * 
     * @throws RemoteHandlerNotImplementedException if remote handler is not implemented
     */
    <T extends IRemoteHandler> T getRemoteHandler(
        final IMountPoint mountPoint,
        final Class<T> remoteHandlerInterface) throws RemoteHandlerNotImplementedException;

    /**
     * Returns all connectors scheme which are registered as OSGi components.
     *
     * @return List of connector scheme
     */
    List<String> getAllConnectorsScheme();

    /**
     * Gets the connector name and description for a scheme
     *
     * @param scheme
     *            scheme name
     * @param locale
     *            locale name
     *
     * @return ConnectorInfo object with the connector information
     *         maybe empty object if connector cannot be found
     */
    ConnectorInfo getConnectorInfo(final String scheme, final String locale);
    
    /**
     * Retrieves the factory for a given scheme, or the factory already associated with the given uuid.
     * 
     * NOTE: using this method is exclusive vs other usages like get remoteh via connector service api
     *  
     * @param scheme The connector for which a factory is required
     * @param uuid    the uuid of the asset the remote handler will operate on
     * @return an instance of a wrapped IConnector Factory
     */
    IWrappedRemoteHandlerFactory retrieveFactoryPerUUID(final String scheme, final String uuid);
    
    /** 
     *  Use it only if ready to commit but beware - every mp+retriveFactory should have a dispose
     */  
    void associateFactoryWithUUID(final String uuid, final IWrappedRemoteHandlerFactory factory);
    
    /** 
     *  Use it only if ready to commit but beware - every mp+retriveFactory should have a dispose
     */  
    void removeFactoryWithAssociatedUUID(final String uuid); 

    /** 
     *  Get remote handler of provided interface class
     */  
    <T extends IRemoteHandler> T getRemoteHandler(final IWrappedRemoteHandlerFactory factory, Class<T> remoteHandlerInterface);
}
