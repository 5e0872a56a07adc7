/*
 * Unmounts one mount point. It resolves the mount point when the call runs, lets DataManager
 * prepare, and ends the remote session if the server is reachable. It then marks the mount point
 * inactive with no local path, lets DataManager clean up storage, publishes a data.unmount event
 * with the server GUID, and finally trims the content cache. A disconnect failure is only logged,
 * so the unmount still completes, and the progress monitor is closed in the finally block.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.core.preferences.PreferencesException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.response.DisconnectResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IResolvable;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.manager.executor.IManagerCall;
import com.adobe.drive.manager.executor.ManagerCallContext;

import java.lang.reflect.InvocationTargetException;

/**
 * Encapsulates logic to unmount a MountPoint from DataManager clients.
 */

public class UmountCall implements IManagerCall<Void> {

    private static final Logger LOGGER = Logger.getLogger(UmountCall.class);
    /**
     * Resolved only when run executes, so the mount point is looked up at call time rather than
     * when the call is built.
     */
    private IResolvable<IMountPoint> resolvableMountPoint;

    /**
     * The assert checks for null only when assertions are enabled; otherwise a null resolvable
     * fails later inside run.
     */
    public UmountCall(IResolvable<IMountPoint> resolvable) {
        assert resolvable != null;
        resolvableMountPoint = resolvable;
    }

    @Override
    public Void run(IProgressMonitor monitor, ManagerCallContext context) throws InvocationTargetException {
        // The 1000 units are spent as 50 after preUmount, 900 inside the disconnect sub-monitor
        // and 50 after postUmount; when the disconnect is skipped, the 900 are never reported and
        // done() closes the task.
        monitor.beginTask("Unmounting...", 1000);

        try {
            IMountPoint mountPoint = resolvableMountPoint.resolve();

            DataManager dataManager = (DataManager) context.lookup(DataManager.class);
            // preUmount runs while the mount point is still active and still has its local path,
            // before any server contact or state change.
            dataManager.preUmount(mountPoint);
            monitor.worked(50);

            // End server session.
            try {
                IServer server = mountPoint.getServer();
                // The disconnect is skipped for a server in offline editing or in any of the three
                // suspected transition states; the state strings are compared case-insensitively.
                if (!server.isOfflineEditing()
                        && !server.getTransitionState().equalsIgnoreCase(TransitionState.SUSPECTED_OFFLINE)
                        && !server.getTransitionState()
                                .equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_OFFLINE)
                        && !server.getTransitionState().equalsIgnoreCase(TransitionState.ENTERING_SUSPECTED_ONLINE)) {
                    IDisconnectHandler remoteHandler = (IDisconnectHandler) context.getRemoteHandler(mountPoint,
                            IDisconnectHandler.class);
                    // The request carries no payload, and the response is not read afterwards;
                    // only the handler's side effect matters here.
                    DisconnectRequest request = new DisconnectRequest(null);
                    DisconnectResponse response = new DisconnectResponse();

                    IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 900);

                    remoteHandler.execute(subMonitor, request, response);
                }
            } catch (RemoteHandlerException e) {
                // If DISCONNECT generates failure, we'll also unmount the drive anyway, ignore the error, just warn
                LOGGER.warn("Error disconnecting from server.", e);
            } catch (RemoteHandlerNotImplementedException e) {
                // If DISCONNECT generates failure, we'll also unmount the drive anyway, ignore the error, just warn
                LOGGER.warn("Error disconnecting from server.", e);
            }

            // Clearing the local path and the active flag before postUmount means the storage
            // cleanup sees an unmounted point; it also stops MountPointResolvable.fromServerGUID
            // from returning this mount point.
            mountPoint.setLocalPath(null);
            mountPoint.setActive(false);

            // Clean up local stuff on the storage layer
            dataManager.postUmount(mountPoint);
            monitor.worked(50);

            IPublisher publisher = (IPublisher) context.lookup(IPublisher.class);
            // The publisher is optional in the context; without one, no unmount event is sent.
            if (publisher != null) {
                // Call the event dispatcher
                publisher.notify("data.unmount", mountPoint.getServer().getGuid());
            }

            // Verify contents cache
            checkDiskUsage(context);

            return null;
        } finally {
            monitor.done();
        }
    }

    /**
     * Caps the content cache after an unmount, passing the working-copy IDs from
     * AssetFactory.findWorkingCopyIds(true) to limitDiskUsage. The limit defaults to 1024 MB and
     * is replaced by the cache_size preference, read in megabytes. A preference failure or a
     * ModelException from limiting is logged and swallowed, so neither fails the unmount.
     */
    private void checkDiskUsage(ManagerCallContext context) {
        IPreferencesService preferencesService = (IPreferencesService) context.lookup(IPreferencesService.class);
        IContentCache contentCache = (IContentCache) context.lookup(IContentCache.class);

        long oneMeg = 1024 * 1024;
        long limit = 1024L * oneMeg;

        try {
            // Example: cache_size 500 gives 500 * 1048576 = 524288000 bytes. If reading fails, the
            // default stays at 1024 * 1048576 = 1073741824 bytes. The product is computed in long
            // because oneMeg is a long.
            limit = oneMeg * preferencesService.getPreferences().getInt("cache_size");
        } catch (PreferencesException exception) {
            LOGGER.warn("Error retrieving preference: CACHE_SIZE", exception);
        }

        try {
            contentCache.limitDiskUsage(limit, AssetFactory.findWorkingCopyIds(true));
        } catch (ModelException me) {
            LOGGER.warn("Error limiting disk usage", me);
        }
    }

}
