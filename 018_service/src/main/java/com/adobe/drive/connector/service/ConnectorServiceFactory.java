package com.adobe.drive.connector.service;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteHandlerFactory;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.request.GetConnectorInfoRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.DisconnectResponse;
import com.adobe.drive.connector.api.response.GetConnectorInfoResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.ServiceReference;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.component.ComponentFactory;
import org.osgi.service.component.ComponentInstance;

/**
 * Manages connector component instances and provide remote handlers for the given scheme and uuid.
 */
public class ConnectorServiceFactory implements IConnectorServiceFactory {

    //
    // Members
    //

    private static final Logger LOGGER = Logger.getLogger(ConnectorServiceFactory.class);
    /**
     * Read once when the class loads. Later changes to the debug option have no effect.
     */
    private static final boolean TRACE_ENABLED = Trace.getDebugOption("com.adobe.drive.connector.service/trace");
    private static final String CONNECTOR_HANDLER = "CONNECTOR_HANDLER";
    private static final String COMPONENT_NAME = "component.name";
    private final Map<String, ServiceReference> componentFactoryReferences;
    private final Map<String, IRemoteHandlerFactory> remoteHandlerFactories;
    private final Map<String, IRemoteHandlerFactory> remoteHandlerFactoriesWithoutConnect;
    private final Map<String, IWrappedRemoteHandlerFactory> remoteHandlerFactoriesManagedByClient;
    private final Map<String, ComponentInstance> componentInstances;
    private ComponentContext context;
    /**
     * Set by the constructor and never reset here, since deactivate clears only the context. A
     * second construction therefore throws even after deactivation.
     */
    private static ConnectorServiceFactory instance;

    /**
     * Creates a new remote handler factory instance.
     */
    public ConnectorServiceFactory() {

        // There can be only one...
        if(instance != null) {

            throw new IllegalStateException("ConnectoryServiceFactory is already instantiated");
        }

        instance = this;

        componentFactoryReferences = new ConcurrentHashMap<String, ServiceReference>();
        remoteHandlerFactories = new ConcurrentHashMap<String, IRemoteHandlerFactory>();
        remoteHandlerFactoriesWithoutConnect = new ConcurrentHashMap<String, IRemoteHandlerFactory>();
        remoteHandlerFactoriesManagedByClient = new ConcurrentHashMap<String, IWrappedRemoteHandlerFactory>();
        componentInstances = new ConcurrentHashMap<String, ComponentInstance>();
    }

    //
    // RemoteHandlerFactoryService methods
    //
    
    /**
     * To be used for extended functionality that requires holding ssotokens in a long time
     * 
     */
    public IWrappedRemoteHandlerFactory retrieveFactoryPerUUID(final String scheme, final String uuid) {
        // A uuid already associated returns its stored wrapper. Otherwise every call starts a new
        // component instance that is not stored anywhere. The caller then owns it until
        // associateFactoryWithUUID takes it or its instance is disposed. Returns null when the
        // scheme has no usable factory.
        IWrappedRemoteHandlerFactory wrappedFactory = null;
        
        if (uuid != null) {
            wrappedFactory = remoteHandlerFactoriesManagedByClient.get(uuid);
            
            if(wrappedFactory != null)
                // factory already associated with this uuid by the client
                return wrappedFactory;
        }

        // Start a new connector instance for the scheme
        final ServiceReference reference = componentFactoryReferences.get(scheme);
        IRemoteHandlerFactory factory = null;
        ComponentInstance ci = null;
        
        if(reference != null) {

            // DS locateService resolves by reference name, so the component description must
            // declare a reference named CONNECTOR_HANDLER. The context is null outside
            // activate/deactivate.
            final ComponentFactory cf = (ComponentFactory)context.locateService(CONNECTOR_HANDLER, reference);
            if(cf != null) {
                // Passing null means no extra properties. Each call creates a separate component
                // instance.
                ci = cf.newInstance(null);
                factory = (IRemoteHandlerFactory)ci.getInstance();
            }
            if(factory != null) {
                return new RemoteHandlerFactory(factory, ci);
            }
            
        }
        
        return null;
    }
    
    /**
     * To be used for extended functionality that requires holding ssotokens in a long time
     * 
     */
    public void associateFactoryWithUUID(final String uuid, final IWrappedRemoteHandlerFactory factory) {
        final boolean factoryAttached = (factory != null && uuid != null);
        // Both arguments must be non-null. The first association for a uuid wins, and later ones
        // are ignored without notice, so their instances stay with the caller.
        if (factoryAttached && ! remoteHandlerFactoriesManagedByClient.containsKey(uuid))
            remoteHandlerFactoriesManagedByClient.put(uuid, factory);
    }
    
    /**
     * To be used for extended functionality that requires holding ssotokens in a long time
     * 
     */
    public void removeFactoryWithAssociatedUUID(final String uuid) {
        if (uuid != null && remoteHandlerFactoriesManagedByClient.containsKey(uuid)) {
            // the factory is used to dispose the ci and then we can remove it from the table
            final IWrappedRemoteHandlerFactory factory =  remoteHandlerFactoriesManagedByClient.get(uuid);
            // This cast only succeeds for wrappers of class RemoteHandlerFactory, as built by
            // retrieveFactoryPerUUID. If dispose throws, the map entry is kept because removal
            // comes after it.
            RemoteHandlerFactory wrappedFactory = (RemoteHandlerFactory)factory;
            wrappedFactory.getInstance().dispose();
            remoteHandlerFactoriesManagedByClient.remove(uuid);
        }
    }
    
    
    /**
     * To be used for extended functionality that requires holding ssotokens in a long time
     * 
     */
    public <T extends IRemoteHandler> T getRemoteHandler(final IWrappedRemoteHandlerFactory factory, final Class<T> remoteHandlerInterface) {
        // A null wrapper or a null wrapped factory yields null instead of an exception.
        if(factory != null && factory.getFactory() != null) {
            return factory.getFactory().getRemoteHandler(remoteHandlerInterface);
        }
        return null;
    }

    /**
     * Returns a remote handler for the specified scheme. This call is only valid to be called if the uuid has not been registered already.
     * 
     * This is only valid for connectors which do not have an implementation connect handler...
     * 
     * The factory is cached and reused for the same scheme in this case.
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
    public <T extends IRemoteHandler> T getRemoteHandler(
        final String scheme,
        final Class<T> remoteHandlerInterface) throws RemoteHandlerNotImplementedException {
        assert (remoteHandlerInterface != null) : "remoteHandlerInterface != null";
        
        // Check the short term cache for a factory
        IRemoteHandlerFactory factory = remoteHandlerFactoriesWithoutConnect.get(scheme);
        
        if (factory != null) {
            // Get the remote handler and we're done
            T handler = factory.getRemoteHandler(remoteHandlerInterface);
            return handler;
        }
        
        // Not cached yet
        final ServiceReference reference = componentFactoryReferences.get(scheme);
        
        if(reference != null) {
            
            // Create a service instance
            final ComponentFactory cf = (ComponentFactory)context.locateService(CONNECTOR_HANDLER, reference);
            ComponentInstance ci = null;
            if(cf != null) {
                ci = cf.newInstance(null);
                factory = (IRemoteHandlerFactory)ci.getInstance();
            }
            if(factory != null) {

                trace("Remote handler factory service created for: " + scheme);
                
                // Get the remote handler and we're done
                T handler = factory.getRemoteHandler(remoteHandlerInterface);

                // Write this in the cache unless another thread cached a factory first
                final IRemoteHandlerFactory cached = ((ConcurrentHashMap<String, IRemoteHandlerFactory>)remoteHandlerFactoriesWithoutConnect).putIfAbsent(scheme, factory);
                if(cached != null) {
                    ci.dispose();
                    handler = cached.getRemoteHandler(remoteHandlerInterface);
                }
                
                return handler;
            }
        }

        // Cannot find a factory for uuid/scheme so fail remote invocation
        throw new RemoteHandlerNotImplementedException("No remote handler factory registered for: " + scheme);
    }

    /**
     * Returns a remote handler for the specified mount point. This is the required way to get connector access 
     * to do any connection.
     * 
     *
     * Note that on "disconnect", the scheme uuid will be removed from the factories list.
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
    public <T extends IRemoteHandler> T getRemoteHandler(
        final IMountPoint mountPoint,
        final Class<T> remoteHandlerInterface) throws RemoteHandlerNotImplementedException {

        assert (mountPoint != null) : "mountPoint != null";
        assert (mountPoint.getServer() != null) : "server != null";
        assert (mountPoint.getServer().getGuid() != null) : "uuid != null";
        assert (mountPoint.getServer().getUrl() != null) : "url != null";
        assert (mountPoint.getServer().getUrl().getScheme() != null) : "scheme != null";
        assert (remoteHandlerInterface != null) : "remoteHandlerInterface != null";

        final IServer server = mountPoint.getServer();
        final String uuid = server.getGuid();
        // This map is filled only by a decorated connect handler, keyed by the connect result
        // uuid.
        IRemoteHandlerFactory factory = remoteHandlerFactories.get(uuid);
        
        if(factory != null) {

            trace("Remote handler factory found in cache for: " + uuid);

            // Get the remote handler and we're done
            T handler = factory.getRemoteHandler(remoteHandlerInterface);
            if(handler instanceof IDisconnectHandler) {
                
                // The wrapper disposes this uuid's component instance and drops its cached factory
                // once the real disconnect returns.
                handler = (T)decorateDisconnectHandler(uuid, (IDisconnectHandler)handler);
            }
            return handler;
        }

        // Cannot find a factory for uuid/url
        final String scheme = server.getUrl().getScheme();
        final ServiceReference reference = componentFactoryReferences.get(scheme);
        
        if(reference != null) {

            // Create a service instance
            final ComponentFactory cf = (ComponentFactory)context.locateService(CONNECTOR_HANDLER, reference);
            ComponentInstance ci = null;
            if(cf != null) {
                
                ci = cf.newInstance(null);
                factory = (IRemoteHandlerFactory)ci.getInstance();
            }
            if(factory != null) {

                trace("Remote handler factory service created for: " + uuid);
                
                // Get the remote handler and we're done
                T handler = factory.getRemoteHandler(remoteHandlerInterface);

                // Make sure the connect handler is called first
                if(!(handler instanceof IConnectHandler)) {

                    ci.dispose();
                    throw new RemoteHandlerNotImplementedException(
                        "IConnectHandler not called first when invoke " + remoteHandlerInterface);
                }

                // Write this component instance in the cache
                componentInstances.put(uuid, ci);

                // Decorate the connect handler so we can add the factory to the cache
                // when the uuid is known 
                return (T)decorateConnectHandler(uuid, (IConnectHandler)handler, factory);
            }
        }

        // Cannot find a factory for uuid/url so fail remote invocation
        throw new RemoteHandlerNotImplementedException("No remote handler factory registered for: " + scheme);
    }

    /**
     * Returns all connectors scheme which are registered as OSGi components. Sort the list to provide some stable order.
     * Place registered connector 'cq' in the first for UI experience purpose.
     *
     * @return List of connector scheme
     */
    public List<String> getAllConnectorsScheme() {
        
        // Example: keys {versioncue, webdav, cq, ftp} give [cq, ftp, webdav]. "versioncue" is
        // dropped and "cq" is moved to the front after sorting.
        final Set<Map.Entry<String, ServiceReference>> cfrEntrySet = componentFactoryReferences.entrySet();
        final List<String> schemes = new ArrayList<String>();
        boolean hasInstallADEP = false;
        for(final Map.Entry<String, ServiceReference> entry : cfrEntrySet) {
            
            // cq scheme is added separately at the top of the list
            if(entry.getKey().equals("cq")) {
                
                hasInstallADEP = true;
            }
            else if (entry.getKey().equals("versioncue")) {
                // versioncue is not listed
                continue;
            }
            else {
                
                schemes.add(entry.getKey());
            }
        }

        // Provide an ordered list at each call
        Collections.sort(schemes);

        // cq is expected as the first element in the list
        if(hasInstallADEP) {
            
            schemes.add(0, "cq");
        }

        return schemes;
    }

    /**
     * Gets the connector name and description for a scheme
     *
     * @param scheme
     *            scheme name
     *
     * @return ConnectorInfo object with the connector information, maybe empty object if connector cannot be found
     */
    public ConnectorInfo getConnectorInfo(final String scheme, final String locale) {

        IRemoteHandlerFactory factory = null;
        
        final ServiceReference reference = componentFactoryReferences.get(scheme);
        if(reference == null) {
            // An unknown scheme yields a placeholder (null icon, empty strings) rather than null.
            return new ConnectorInfo(scheme, null, "", "", "");
        }
        // Create a service instance
        final ComponentFactory cf = (ComponentFactory)context.locateService(CONNECTOR_HANDLER, reference);
        if(cf == null) {
            return new ConnectorInfo(scheme, null, "", "", "");
        }
        
        // Check ICH cache
        factory = remoteHandlerFactoriesWithoutConnect.get(scheme);
        if (factory == null) {
            // Create a service instance
            final ComponentInstance ci  = cf.newInstance(null);
            factory = (IRemoteHandlerFactory)ci.getInstance();
            if (factory == null) {
                return new ConnectorInfo(scheme, null, "", "", "");
            }
            else {
                remoteHandlerFactoriesWithoutConnect.put(scheme, factory);
            }
        }

        try {
            final IGetConnectorInfoHandler handler =
                factory.getRemoteHandler(IGetConnectorInfoHandler.class);
            if(handler == null) {
                return new ConnectorInfo(scheme, null, "", "", "");
            }

            final GetConnectorInfoRequest request = new GetConnectorInfoRequest(locale, null);
            final GetConnectorInfoResponse response = new GetConnectorInfoResponse();
            handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), request, response);

            return new ConnectorInfo(
                    scheme,
                    response.getIcon(),
                    response.getName(),
                    response.getBrand(),
                    response.getDescription());
        } catch (Exception e) {
            return new ConnectorInfo(scheme, null, "", "", "");
        }
    }
    
    //
    // DS methods
    //

    /**
     * Registers a connector factory for the specified reference.
     *
     * @param reference Factory reference
     */
    protected void addComponentFactory(final ServiceReference reference) {

        String scheme = getScheme(reference);
        if(scheme != null) {
            
            // The first reference for a scheme wins. A later duplicate is only logged and is never
            // stored.
            if(componentFactoryReferences.containsKey(scheme)) {
            	LOGGER.error("Scheme already registered: " + scheme);
                return;
            } else {
            	componentFactoryReferences.put(scheme, reference);
            	trace("Remote handler factory registered : " + scheme);
            }
        }
        else {

        	LOGGER.error("Scheme not valid for IRemoteHandlerFactory reference: " + reference.toString());
        }        
    }

    /**
     * Unregisters a connector factory to the specified reference.
     *
     * @param reference Factory reference
     */
    protected void removeComponentFactory(final ServiceReference reference) {

        final String scheme = getScheme(reference);
        // The identity check means a duplicate reference that addComponentFactory rejected cannot
        // unregister the scheme still held by the first reference.
        if(scheme != null && reference == componentFactoryReferences.get(scheme)) {
            
            componentFactoryReferences.remove(scheme);
            trace("Remote handler factory un-registered : " + scheme);
        }        
    }
 
    /**
     * Returns the single instance of the remote handler factory service
     *
     * @return ConnectorServiceFactory instance
     */
    protected static ConnectorServiceFactory getInstance() {
        
        return instance;
    }

    /**
     * Called when the service is activated.
     *
     * @param componentContext Component context
     */
    protected void activate(final ComponentContext componentContext) {
        
        context = componentContext;
    }

    /**
     * Called when the service is deactivated.
     *
     * @param componentContext Component context
     */
    protected void deactivate(final ComponentContext componentContext) {
        
        context = null;
    }

    /**
     * For tracing
     *
     * @param message String message
     */
    protected void trace(final String message) {
        
        if(TRACE_ENABLED) {
            
            LOGGER.trace(message);
        }
    }

    /**
     * Get scheme from component factory reference object
     *
     * @param reference Reference object
     * 
     * @return String scheme, null if not found
     */
    protected String getScheme(final ServiceReference reference) {
        assert (reference != null) : "reference != null";
        
        // The scheme is whatever follows the last '#' in the component name. For example
        // "a.b#webdav" gives "webdav", while "a.b#" or a name with no '#' gives null.
        final String name = (String)reference.getProperty(COMPONENT_NAME);
        final int idx = name.lastIndexOf('#');

        if(idx != -1) {
            
            final String scheme = name.substring(idx + 1);
            if(scheme.length() > 0) {
                
                return scheme;
            }
        }

        // Not found
        return null;
    }

    /**
     * Decorator of a handler that add factory to the table of factories once the
     * uuid is known
     *
     * @param uuid UUID of mount point
     * @param handler Original connect handler to decorate
     * @param factory Handler's factory to add to the cache
     *
     * @return Same connect handler that adds connector factory to cache
     */
    protected IConnectHandler decorateConnectHandler(
        final String uuid,
        final IConnectHandler handler,
        final IRemoteHandlerFactory factory) {
 
        return new IConnectHandler() {

            /**
             * {@inheritDoc}
             */
            public void execute(
                final IProgressMonitor monitor,
                final ConnectRequest parameter,
                final ConnectResponse result) 
                throws RemoteHandlerException {
                
                // Invoke the real connect handler
                boolean connected = false;
                try {
                    handler.execute(monitor, parameter, result);
                    connected = true;
                } finally {
                    if(!connected) {
                        // Release the component instance created for this connect attempt
                        final ComponentInstance ci = componentInstances.get(uuid);
                        if(ci != null && ci.getInstance() == factory) {
                            componentInstances.remove(uuid);
                            ci.dispose();
                        }
                    }
                }

                // The result uuid must be set
                final String resultUuid = result.getUuid();
                CallContract.checkNotNull(resultUuid, "result.getUuid()");
                
                // This check comes after the real connect has already executed. A duplicate uuid
                // therefore throws even though the remote connect succeeded.
                if(remoteHandlerFactories.containsKey(resultUuid)) {

                    final String message = "uuid already registered: " + resultUuid;
                    throw new IllegalStateException(message);
                }
                remoteHandlerFactories.put(resultUuid, factory);
                trace("Remote handler factory added to cache: " + resultUuid);
            }
        };
    }
 
    /**
     * Decorator of a disconnect handler that remove factory from the table of factories once the
     * uuid is unregistered
     *
     * @param uuid UUID of mountpoint from which it is disconnected
     * @param handler Original disconnect handler to decorate
     *
     * @return Same disconnect handler that removes connector factory from cache
     */
    protected IDisconnectHandler decorateDisconnectHandler(
        final String uuid,
        final IDisconnectHandler handler) {
 
        return new IDisconnectHandler() {

            /**
             * {@inheritDoc}
             */
            public void execute(
                final IProgressMonitor monitor,
                final DisconnectRequest parameter,
                final DisconnectResponse result) 
                throws RemoteHandlerException {
                
                // Invoke the real disconnect handler
                handler.execute(monitor, parameter, result);

                // Get the component instance for this uuid and destroy it
                if(uuid != null && componentInstances.containsKey(uuid)) {

                    componentInstances.get(uuid).dispose();
                    componentInstances.remove(uuid);
                    remoteHandlerFactories.remove(uuid);
                }
            }
        };
    }

    /**
     * Gets a printable status string. This is useful for services that provide console commands.
     *
     * @return A string with the connector factory status
     */
    String getPrintableStatus() {
        
        // Lists only scheme registrations and uuid-cached factories. The scheme cache and
        // client-managed factories are not shown.
        final StringBuilder sb = new StringBuilder();

        sb.append("Registered connector factories (schema : reference):\n");
        final Set<Map.Entry<String, ServiceReference>> cfrEntrySet = componentFactoryReferences.entrySet();
        for(final Map.Entry<String, ServiceReference> entry : cfrEntrySet) {
            
            sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
        }
        
        sb.append("\nInstantiated connector factories (uuid : factory):\n");
        final Set<Map.Entry<String, IRemoteHandlerFactory>> rhfEntrySet = remoteHandlerFactories.entrySet();
        for(final Map.Entry<String, IRemoteHandlerFactory> entry : rhfEntrySet) {
            
            sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append("\n");
        }

        return sb.toString();
    }
}
