/*
 * Builds a fixed registry that maps each handler interface type to one handler instance and hands
 * those instances back on request. The constructor creates every handler up front, each given the
 * same CqDamService. Check-in, copy and version promotion are registered as VersionnedHandler
 * wrappers, each holding a CqVersion-keyed map with a CQ54 and a CQ55 implementation. Every other
 * interface gets a single implementation. getRemoteHandler only reads the map and never creates
 * anything, so repeated requests for one interface return the same instance, and an unregistered
 * interface raises RemoteHandlerNotImplementedException.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqVersion;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteHandlerFactory;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.ICanDeleteHandler;
import com.adobe.drive.connector.api.handler.ICanEnableContextCommandHandler;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.handler.IExecuteContextCommandHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.handler.IGetContextCommandsHandler;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.handler.IGetVersionsHandler;
import com.adobe.drive.connector.api.handler.IGetVolumeIconsHandler;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.handler.IOpenHandler;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.handler.IReadHandler;
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of IRemoteHandlerFactory. Creates one instance of each {@link IRemoteHandler} up front, all sharing
 * a single {@link CqDamService}, and returns them by requested handler type.
 * 
 */
public class RemoteHandlerFactory implements IRemoteHandlerFactory {

    /**
     * Static, so one logger serves every factory instance; each debug call below is guarded by
     * isLogging.
     */
    private static final Logger log = Logger.getLogger(RemoteHandlerFactory.class);

    /**
     * Keys are the handler interface Class objects, and lookup is by that exact key, so asking for
     * a sub-interface or an implementation class finds nothing. Filled only in the constructor and
     * read only by getRemoteHandler.
     */
    private final Map<Class<? extends IRemoteHandler>, IRemoteHandler> mapping = new HashMap<>();

    public RemoteHandlerFactory() {
        // One service per factory; every handler, including the per-version ones inside the
        // wrappers, receives this same reference, so whatever state the service holds is shared by
        // all of them.
        final CqDamService cqDamService = new CqDamService();

        // The guard keeps the message string, including both toString calls, from being built when
        // debug logging is off.
        if (log.isLogging(Level.DEBUG)) {
            log.debug("Create new remoteHandlerFactory: " + this + " with: " + cqDamService);
        }

        // Non changed Handler
        this.mapping.put(IGetServerInfoHandler.class, new GetServerInfoHandler(cqDamService));
        this.mapping.put(IConnectHandler.class, new ConnectHandler(cqDamService));
        this.mapping.put(IDisconnectHandler.class, new DisconnectHandler(cqDamService));
        this.mapping.put(IGetConnectionDetailsHandler.class, new GetConnectionDetailsHandler(cqDamService));
        this.mapping.put(IGetConnectorInfoHandler.class, new GetConnectorInfoHandler(cqDamService));
        this.mapping.put(IGetVolumeIconsHandler.class, new GetVolumeIconsHandler(cqDamService));
        this.mapping.put(ICheckServerOnlineStatusHandler.class, new CheckServerOnlineStatusHandler(cqDamService));
        this.mapping.put(IGetChildrenHandler.class, new GetChildrenHandler(cqDamService));
        this.mapping.put(IGetAssetsHandler.class, new GetAssetsHandler(cqDamService));
        // The preview icon interface is served by GetPreviewHandler; the key and class names
        // differ, so search by the key when tracing this handler.
        this.mapping.put(IGetPreviewIconHandler.class, new GetPreviewHandler(cqDamService));
        this.mapping.put(IGetContextCommandsHandler.class, new GetContextCommandsHandler(cqDamService));
        this.mapping.put(ICanEnableContextCommandHandler.class, new CanEnableContextCommandHandler(cqDamService));
        this.mapping.put(IExecuteContextCommandHandler.class, new ExecuteContextCommandHandler(cqDamService));
        this.mapping.put(IOpenHandler.class, new OpenHandler(cqDamService));
        this.mapping.put(IReadHandler.class, new ReadHandler(cqDamService));
        this.mapping.put(ICloseHandler.class, new CloseHandler(cqDamService));
        this.mapping.put(ICreateDirectoryHandler.class, new CreateDirectoryHandler(cqDamService));

        // Changed Handler with new version
        this.mapping.put(ICheckInHandler.class, new VersionnedHandler(cqDamService,
            new HashMap<CqVersion, IRemoteHandler>() {

                {
                    // Both version implementations are built now, inside the instance initializer
                    // of an anonymous HashMap subclass; this map has only the CQ54 and CQ55 keys,
                    // so a version without an entry has no handler in it.
                    put(CqVersion.CQ54, new CQ54CheckInHandler(cqDamService));
                    put(CqVersion.CQ55, new CQ55CheckInHandler(cqDamService));
                }

            }));
        // Check-out and cancel-check-out use one implementation for every server version, unlike
        // check-in above.
        this.mapping.put(ICheckOutHandler.class, new CheckOutHandler(cqDamService));
        this.mapping.put(ICancelCheckOutHandler.class, new CancelCheckOutHandler(cqDamService));

        // Changed Handler with new version
        this.mapping.put(ICopyHandler.class, new VersionnedHandler(cqDamService,
            new HashMap<CqVersion, IRemoteHandler>() {

                {
                    // Same pattern as check-in: the copy wrapper gets a separate CQ54 and CQ55
                    // implementation sharing the one service.
                    put(CqVersion.CQ54, new CQ54CopyHandler(cqDamService));
                    put(CqVersion.CQ55, new CQ55CopyHandler(cqDamService));
                }

            }));
        this.mapping.put(IMoveHandler.class, new MoveHandler(cqDamService));
        this.mapping.put(ISetXMPHandler.class, new SetXMPHandler(cqDamService));
        this.mapping.put(IDeleteHandler.class, new DeleteHandler(cqDamService));
        this.mapping.put(ICanDeleteHandler.class, new CanDeleteHandler(cqDamService));
        this.mapping.put(ISearchHandler.class, new SearchHandler(cqDamService));
        this.mapping.put(IGetVersionsHandler.class, new GetVersionsHandler(cqDamService));

        // Changed Handler with new version
        this.mapping.put(IPromoteVersionHandler.class, new VersionnedHandler(cqDamService,
            new HashMap<CqVersion, IRemoteHandler>() {

                {
                    // Version promotion is the third and last wrapped handler; its map again holds
                    // exactly the CQ54 and CQ55 entries.
                    put(CqVersion.CQ54, new CQ54PromoteVersionsHandler(cqDamService));
                    put(CqVersion.CQ55, new CQ55PromoteVersionsHandler(cqDamService));
                }

            }));
        // Each interface key is put once; putting an existing key again would silently replace the
        // earlier handler.
        this.mapping.put(IDeleteVersionsHandler.class, new DeleteVersionsHandler(cqDamService));

    }

    /**
     * @see com.adobe.drive.connector.api.IRemoteHandlerFactory#getRemoteHandler(java.lang.Class)
     */
    @Override
    public <T extends IRemoteHandler> T getRemoteHandler(final Class<T> clazz)
                                                                              throws RemoteHandlerNotImplementedException {
        // Logs only the factory identity, not the requested class; the class name appears only in
        // the exception below.
        if (log.isLogging(Level.DEBUG)) {
            log.debug("getRemoteHandler for: " + this);
        }

        // The cast is unchecked because of erasure, so nothing is verified here; it relies on the
        // constructor pairing each key with an object implementing that key's interface.
        @SuppressWarnings("unchecked")
        final T handler = (T) this.mapping.get(clazz);

        // A null result means the interface was never registered in the constructor.
        if (handler != null) {
            return handler;
        }

        // For example, asking for an interface absent from the constructor throws with that
        // interface's fully qualified name in the message, instead of returning null.
        throw new RemoteHandlerNotImplementedException("Handler not implemented: " + clazz.getName());
    }
}
