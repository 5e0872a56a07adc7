package com.adobe.drive.data.manager.call;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.exception.AdobeDriveException;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.synchronization.ChangeRecipeVisitor;
import com.adobe.drive.model.type.AssetType;

import java.util.List;

/**
 * Base class for a FileSystem operation.
 */
public abstract class AbstractFSCall<T> {

    /**
     * The data manager which owns the resource.
     */
    protected final DataManager dataManager;

    /**
     * Subclasses share the data manager for persistence, events, connector calls and the process
     * name.
     */
    protected AbstractFSCall(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Logic to execute on the given object.
     * <p>
     * This is the main entry point for the logic of a resource operation.
     *
     * @param monitor
     *            The progression monitor to inform or to check for cancellation.
     * @return the resulting resource
     * @throws AdobeDriveException
     *             a Drive exception occurred on the resource.
     */
    public abstract T execute(IProgressMonitor monitor) throws AdobeDriveException;

    /**
     * Hook run before any change is made. Delete calls it for the whole batch first and then calls
     * checkProcessPreconditions, so one failing asset stops the entire call.
     */
    protected void checkGlobalPreconditions() throws AdobeDriveException {
        // no preconditions by default
    }

    /**
     * Hook for checks that depend on the calling process. Delete runs it after
     * checkGlobalPreconditions and before purging or deleting anything.
     */
    protected void checkProcessPreconditions() throws AdobeDriveException {
        // no preconditions by default
    }

    /**
     * @return The persistence runner to access the local file system database.
     */
    protected IPersistenceRunner getPersistenceRunner() {
        return dataManager.getPersistenceRunner();
    }

    /**
     * @return The calling process name
     */
    protected String getProcessName() {
        return dataManager.getProcessName();
    }

    /**
     * Listeners registered with the interests manager receive this event. Delete uses it to
     * announce that a parent container changed after one of its children was removed.
     */
    protected void fireAssetChangedEvent(IAsset asset) {
        dataManager.getInterestsManager().offerEvents(
                InterestsUtil.createAssetEvent(EventData.EventType.ASSET_CHANGED, asset, 15));
    }

    /**
     * Fired before the asset is removed from the unit of work, so listeners still get the asset as
     * it was.
     */
    protected void fireAssetDeletedEvent(IAsset asset) {
        dataManager.getInterestsManager().offerEvents(
                InterestsUtil.createAssetEvent(EventData.EventType.ASSET_DELETED, asset, 15));
    }

    /**
     * Synchronize given folder with remote server. Fires events on DataManager if necessary. Children of given folder
     * are updated!
     * 
     * @param folder
     *            FileContainer object as retrieved from DataModel
     * @return Array of up-to-date children.
     * @throws DriveException
     *             on synchronization problem.
     */
    protected IAsset[] synchronizeFolder(IAsset folder) throws DriveException {
        // Only containers may be passed here. Children are fetched with a null progress monitor,
        // so this step reports no progress and cannot be cancelled through the caller's monitor.
        assert folder.isContainer() : "folder.isContainer()";
        return dataManager.getChildren(ProgressMonitorFactory.getNullProgressMonitor(),
                Identities.createAssetIdentity(folder), null);
    }

    /**
     * True, if given folder has at least one child which is not in {@link Visibility#DELETED} state.
     * <p>
     * This method is harmless for assets of type file.
     * <p>
     * WARNING: The given<code>folder</code> can be modified by the method if some children are not up to date. It fires
     * events on DataManager when necessary.
     * 
     * @param folder
     *            a FileContainer object as retrieved from DataModel
     * @return True if folder has at least one non-deleted child.
     * @throws AdobeDriveException
     *             Remote server new error.
     */
    protected boolean isPopulatedFolder(IAsset folder) throws AdobeDriveException {
        // TODO It is the caller responsibility to check about null asset
        if (folder == null) {
            // A null asset counts as "not populated", so callers that pass null get no
            // ContainerNotEmptyException.
            return false;
        }
        if (!folder.isContainer()) {
            return false;
        }

        try {
            // This may update the folder and its children and fire events, even when the call only
            // checks preconditions or is a dry run.
            final IAsset[] children = synchronizeFolder(folder);
            for (IAsset child : children) {
                // Children already marked DELETED are ignored, so a folder holding only such
                // children counts as empty.
                if (child.getVisibility() != Visibility.DELETED) {
                    return true;
                }
            }
            return false;
        }
        catch (DriveException ex) {
            // DriveException is wrapped so that callers only have to handle AdobeDriveException.
            throw new AdobeDriveException(ex);
        }
    }

    protected Logger getLog() {
        // The logger is looked up by the runtime class, so each subclass logs under its own name.
        return Logger.getLogger(getClass());
    }

    protected static boolean isTracingEnabled(String name) {
        return DataManager.isTracingEnabled(name);
    }

    ////////// HELPER FUNCTIONS
    protected static boolean isLocal(IAsset asset) {
        // Local and link are told apart only by the linked asset. Both have type FILE_LOCAL, and a
        // null asset is neither.
        return asset != null && asset.getType() == AssetTypeEnum.FILE_LOCAL && asset.getLinkedAsset() == null;
    }

    protected static boolean isLink(IAsset asset) {
        return asset != null && asset.getType() == AssetTypeEnum.FILE_LOCAL && asset.getLinkedAsset() != null;
    }

    /**
     * True only for FILE assets that this process has not locked, either unlocked or locked by
     * someone else. Containers and local files always give false.
     */
    protected static boolean isUnlocked(IAsset asset) {
        if (asset == null) {
            return false;
        }
        final LockState lockState = asset.getLockState();
        return asset.getType() == AssetTypeEnum.FILE &&
                (lockState == LockState.UNLOCKED || lockState == LockState.LOCKED_BY_OTHER);
    }

    protected static boolean isLocked(IAsset asset) {
        // True only for FILE assets locked by this process. DeleteApplication hides these assets
        // instead of deleting them.
        return asset != null && asset.getType() == AssetTypeEnum.FILE && asset.getLockState() == LockState.LOCKED_BY_ME;
    }

    protected static boolean isHidden(IAsset asset) {
        // SAFESAVE_PENDING is the visibility DeleteApplication.hideLockedAssets sets. Delete
        // treats such assets as not found.
        return asset != null && asset.getType() == AssetTypeEnum.FILE
                && asset.getVisibility() == Visibility.SAFESAVE_PENDING;
    }

    /**
     * recursively walk on asset hierarchy to search locked assets and collect lock token
     * 
     * @param asset
     *            the asset (not null)
     * @param tokens
     *            the list to fill (not null)
     */
    protected void getLockTokensFromAssetHierarchy(IAsset asset, List<LockToken> tokens) {
        assert asset != null : "asset != null";
        assert tokens != null : "collectedTokens != null";

        // The walk reads children from the local database, not from the server. Containers add no
        // token of their own; only files locked by this process do.
        if (asset.isContainer()) {
            final IAsset[] children = AssetFactory.findChildren(asset);
            for (IAsset child : children) {
                this.getLockTokensFromAssetHierarchy(child, tokens);
            }
        }
        else if (asset.getLockState() == LockState.LOCKED_BY_ME) {
            tokens.add(new LockToken(asset.getLock().getLockToken()));
        }
    }

    /**
     * @return the remoteIdentity created from the asset.
     */
    protected RemoteAssetIdentity createRemoteAssetIdentity(IAsset asset) {
        assert asset != null : "asset != null";

        String remoteId = asset.getRemoteId();
        Path remotePath = asset.getPath();
        String remoteAssetType = asset.getRemoteType();
        AssetType type = null;

        // FILE_LOCAL falls through to FILE: a local file is sent as FILE but without a remote id.
        // Any type not listed leaves the type null.
        switch (asset.getType()) {
            case FILE_LOCAL:
                remoteId = null;
            case FILE:
                type = AssetType.FILE;
                break;
            case FILE_CONTAINER:
                type = AssetType.FILE_CONTAINER;
                break;
            case PROJECT:
                // Projects are rejected, so callers must pass the project's root container
                // instead.
                throw new IllegalArgumentException(
                        "create RemoteAssetIdentity for Project is not allowed, use root container");
        }
        String parentRemoteId = null;
        if (asset.getParent() != null) {
            // Top-level assets have no parent, so the parent remote id stays null.
            parentRemoteId = asset.getParent().getRemoteId();
        }
        return new RemoteAssetIdentity(remoteId, remotePath, type, remoteAssetType, parentRemoteId);
    }

    protected IAsset[] executeConnector(IProgressMonitor monitor,
            Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest req, RemoteResponse response) throws RemoteHandlerException {
        // Both overloads run the connector with FlushMode AUTO. The second one also passes a
        // visitor for the change recipe.
        return dataManager.execute(monitor, handlerType, mountPoint, req, response, FlushMode.MODE.AUTO);
    }

    protected IAsset[] executeConnector(IProgressMonitor monitor,
            Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest req, RemoteResponse response, ChangeRecipeVisitor visitor)
            throws RemoteHandlerException {
        return dataManager.execute(monitor, handlerType, mountPoint, req, response, visitor, FlushMode.MODE.AUTO);
    }

}
