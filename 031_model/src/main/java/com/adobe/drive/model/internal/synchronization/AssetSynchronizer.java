/*
 * Keeps local asset records in step with a remote connector. synchronize resolves the given
 * identities and uses computeRequestDataTypes to compare local and remote ETags. It sends one
 * get-assets request for the assets that still need data, and execute runs the connector handler,
 * then applies the response inside a database transaction through a ChangeRecipeVisitor that
 * collects the touched assets. synchronizeStructure refreshes a folder's children: when its
 * content ETags match and the mount point's state checker reports it fresh, only plain children
 * are synchronized; otherwise delete recipes are queued, the children are listed remotely and the
 * folder's content ETag is updated. Per-mount-point state checkers live in a shared concurrent
 * map, and the set/unset pairs bind the injected services.
 */
package com.adobe.drive.model.internal.synchronization;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.utils.PerformanceMonitor;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunnable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.data.persistence.api.PersistenceRunner;
import com.adobe.drive.data.provider.SynchronizeDBWrites;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.exception.AdobeDriveRuntimeException;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.synchronization.ChangeRecipeVisitor;
import com.adobe.drive.model.synchronization.IAssetSynchronizer;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the service for synchronizing assets of the IDrive DataModel.
 */
public class AssetSynchronizer implements IAssetSynchronizer {
    /**
     * Used only for debug output, when the ETag update fails and when the transaction in execute
     * retries.
     */
    private static final Logger LOGGER = Logger.getLogger(AssetSynchronizer.class);

    /**
     * Supplies the session and the transactions for every database write here; bound through
     * setPersistenceRunner.
     */
    private IPersistenceRunner persistenceRunner;
    private IInterestsManager interestsManager;
    private IConnectorServiceFactory connectorServiceFactory;
    private IPublisher publisher;

    /**
     * Read by synchronize and synchronizeStructure. When a mount point has no checker, each of its
     * assets counts as stale, so ETags that match locally are still requested.
     */
    private Map<IMountPoint, IStateChecker> stateCheckerMap = new ConcurrentHashMap<IMountPoint, IStateChecker>();

    /**
     * The result puts the assets that needed no request first, in input order, followed by the
     * assets touched by the connector. Example: for ids A, B, C where only B is up to date, the
     * result starts with B, so callers cannot match indexes to ids.
     */
    @Override
    public IAsset[] synchronize(IProgressMonitor monitor, DataTypes dataTypes, AssetIdentity<?>... ids) throws DriveException {

        GetAssetsRequest request = new GetAssetsRequest();
        boolean needExecute = false;

        IMountPoint mountPoint = null;
        List<IAsset> upToDateAssets = new ArrayList<IAsset>(ids.length);

        for (AssetIdentity<?> id : ids) {

            IAsset asset = null;
            // Every id is resolved before any check, so each identity must resolve to an asset.
            asset = IdentityResolver.resolve(id);

            // Local-only, deleted, unversioned or remote-id-less assets are returned unchanged and
            // never reach the connector.
            if (!isListableByConnector(asset)) {
                upToDateAssets.add(asset);
                continue;
            }

            // we assume that it does not happen: the mount point is always the
            // same for all assets
            IMountPoint assetMountPoint = MountPointFactory.findMountPointById(asset.getMountPointId());
            // Checked only when assertions are enabled; the first listable asset's mount point
            // serves the whole request.
            assert (mountPoint == null || assetMountPoint == mountPoint);
            if (mountPoint == null) {
                mountPoint = assetMountPoint;
            }

            // An empty result means none of the requested data types needs fetching for this
            // asset.
            DataTypes reqDataTypes = computeRequestDataTypes(asset, dataTypes, mountPoint);
            if (!reqDataTypes.isEmpty()) {
                String parentRemoteId = null;
                if (asset.getParent() != null) {
                    parentRemoteId = asset.getParent().getRemoteId();
                }
                // getAssetType throws IllegalArgumentException for any type other than FILE or
                // FILE_CONTAINER, which aborts the whole call.
                request.add(new RemoteAssetIdentity(asset.getRemoteId(), asset.getPath(), getAssetType(asset), asset
                        .getRemoteType(), parentRemoteId), reqDataTypes, null);
                if (!needExecute) {
                    needExecute = true;
                }
            } else {
                upToDateAssets.add(asset);
            }
        }

        // all assets are up-to-date, just return it
        if (!needExecute) {
            // This also covers an empty id list and a list with no listable asset; there
            // mountPoint is still null, so returning here keeps the code below from dereferencing
            // it.
            return upToDateAssets.toArray(new IAsset[0]);
        }

        try {
            // The visitor writes the connector's changes to the database and records every asset
            // it touches.
            final ChangeRecipeVisitor visitor = new ChangeRecipeVisitor(persistenceRunner, interestsManager, publisher,
                    mountPoint.getId());
            GetAssetsResponse response = new GetAssetsResponse();
            IAsset[] assets = execute(monitor, IGetAssetsHandler.class, mountPoint, request, response, visitor,
                    FlushMode.MODE.AUTO);

            // The result size is fixed to ids.length and is filled with the up-to-date assets
            // followed by the fetched assets.
            IAsset[] resultAssetArray = new IAsset[ids.length];
            IAsset[] upToDateAssetArray = upToDateAssets.toArray(new IAsset[0]);

            // This holds only when the connector touches exactly one asset per requested id; the
            // copies below depend on that count.
            assert (upToDateAssetArray.length + assets.length == ids.length);

            System.arraycopy(upToDateAssetArray, 0, resultAssetArray, 0, upToDateAssetArray.length);
            System.arraycopy(assets, 0, resultAssetArray, upToDateAssetArray.length, assets.length);

            return resultAssetArray;
        } catch (NotFoundException e) {
            throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, e.getMessage());
        } catch (PermissionDeniedException e) {
            throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, e.getMessage());
        } catch (IdUrlConflictException e) {
            throw new DriveException(ErrorCodeEnum.ID_URL_CONFLICT, e.getMessage());
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED, e.getMessage());
        }

    }

    /**
     * Returns the folder's children sorted by ascending id, including the local children that the
     * connector cannot list. The folder itself is left out.
     */
    @Override
    public IAsset[] synchronizeStructure(IProgressMonitor monitor, AssetIdentity<?> id) throws DriveException {

        // Trigger get children
        DataTypes dataTypes = new DataTypes();
        // Both the fast path and the full listing request only these two data types for the
        // children.
        dataTypes.add(DataType.BASIC);
        dataTypes.add(DataType.ASSET_PROPERTY);

        IAsset parentAsset = null;
        parentAsset = IdentityResolver.resolve(id);

        // Stays null for a top-level folder; it goes into every RemoteAssetIdentity built for the
        // folder below.
        String parentParentRemoteId = null;
        if (parentAsset.getParent() != null) {
            parentParentRemoteId = parentAsset.getParent().getRemoteId();
        }
        // invalidate the parentAsset if it is already resolved
        if (persistenceRunner.hasSession() && persistenceRunner.currentSession() != null) {
            // Drops the session's cached instance and resolves the id again, so the ETag checks
            // below work on a freshly resolved object.
            persistenceRunner.currentSession().invalidateObject(parentAsset);
            // remove the parentAsset from the identity resolver and
            // re-resolve it again
            IdentityResolver.unresolve(id);
            parentAsset = IdentityResolver.resolve(id);
        }

        // the identity passed into this API is only from assets within
        // MountPoint, so this is supposed to be container type
        AssetTypeEnum assetType = parentAsset.getType();
        // Checked only when assertions are enabled; other types still go on to the full listing
        // below.
        assert (assetType == AssetTypeEnum.FILE_CONTAINER);

        // check if folder is stale, if not don't go get it from back-end
        ETag localContentETag = parentAsset.getLocalETag(DataType.CONTENT);
        ETag remoteContentETag = parentAsset.getRemoteETag(DataType.CONTENT);
        // The fast path needs both content ETags present and equal. A missing ETag or any mismatch
        // goes straight to the full remote listing.
        if (localContentETag != null && remoteContentETag != null && localContentETag.compareTo(remoteContentETag) == 0) {

            IMountPoint assetMountPoint = MountPointFactory.findMountPointById(parentAsset.getMountPointId());

            IStateChecker stateChecker = stateCheckerMap.get(assetMountPoint);
            // A missing checker counts as stale, which also forces the full listing.
            boolean isStale = (stateChecker == null) ? true : stateChecker.isAssetStale(new RemoteAssetIdentity(parentAsset
                    .getRemoteId(), parentAsset.getPath(), getAssetType(parentAsset), parentAsset.getRemoteType(), parentParentRemoteId));

            if (!isStale) {
                // only the listable, non-container children without working copy
                // are synchronized; all other children are merged into the result
                IAsset[] children = AssetFactory.findChildren(parentAsset);
                // Listable, non-container children without a working copy are synchronized one by
                // one; containers, working copies and local-only assets go into mergeList
                // unchanged.
                List<AssetIdentity<?>> childrenIds = new ArrayList<AssetIdentity<?>>(children.length);
                List<IAsset> mergeList = new LinkedList<IAsset>();

                for (IAsset child : children) {
                    if (isListableByConnector(child) && !child.isContainer() && !child.hasWorkingCopy()) {
                        childrenIds.add(Identities.createAssetIdentity(child));
                    } else {
                        mergeList.add(child);
                    }
                }

                // Reset so that mergeAndSortAssets receives null when no child needed
                // synchronizing; it accepts null and returns only the merged list.
                children = null;
                if (childrenIds.size() != 0)
                    children = synchronize(monitor, dataTypes, childrenIds.toArray(new AssetIdentity[childrenIds.size()]));
                // Return the assets results from the "synchronize" API together with
                // the merged ones. Note that we do not touch the folder
                // in order to indicate that the folder is up-to-date
                return mergeAndSortAssets(children, mergeList);
            }
        }

        // Full path: the folder is always sent as FILE_CONTAINER, whatever type it resolved to.
        GetChildrenRequest request = new GetChildrenRequest(new RemoteAssetIdentity(parentAsset.getRemoteId(), parentAsset
                .getPath(), AssetType.FILE_CONTAINER, parentAsset.getRemoteType(), parentParentRemoteId), dataTypes, null);
        GetChildrenResponse response = new GetChildrenResponse();

        // Create recipes for cleaning assets that will be touched.

        if (parentAsset.getParentId() != null) {
            // An asset with no parent id gets no delete recipe of its own; only its children are
            // queued.
            addDeleteRecipes(response, parentAsset);
        }

        IAsset[] children = AssetFactory.findChildren(parentAsset);
        List<IAsset> mergeList = new LinkedList<IAsset>();

        for (IAsset child : children) {
            if (isListableByConnector(child)) {
                try {
                    // Any failure is swallowed. A child whose type addDeleteRecipes rejects ends
                    // up neither in the response nor in mergeList, so it is missing from the
                    // result.
                    addDeleteRecipes(response, child);
                } catch (Exception e) {
                    // Never mind, the asset cannot be deleted.
                }
            } else {
                mergeList.add(child);
            }
        }

        children = null;

        try {
            final IMountPoint mountPoint = parentAsset.getMountPoint();

            // Kept final so the anonymous visitor below can compare against it.
            final int parentId = parentAsset.getId();

            final ChangeRecipeVisitor visitor = new ChangeRecipeVisitor(persistenceRunner, interestsManager, publisher,
                    mountPoint.getId()) {
                // Leaves the folder out of the touched assets, so the array execute returns holds
                // only children.
                @Override
                protected void addTouchedAsset(IAsset touchedAsset) {
                    // don't touch parentAsset
                    if (touchedAsset.getId() != parentId) {
                        super.addTouchedAsset(touchedAsset);
                    }
                }
            };

            // (no need to update touched assets
            // since execute will return them)
            children = execute(monitor, IGetChildrenHandler.class, mountPoint, request, response, visitor,
                    FlushMode.getMode());

            // Runs after execute's transaction has committed, so the folder's ETag is written in a
            // separate persistence run.
            ETags parentRemoteETags = response.getParentRemoteETags();
            if (parentRemoteETags != null && parentRemoteETags.containsKey(DataType.CONTENT)) {
                ETag eTagToSet = parentRemoteETags.get(DataType.CONTENT);
                final ETag oldETag = parentAsset.getRemoteETag(DataType.CONTENT);
                // Example: old -5 and new 5 keeps -5; old 5 and new 7 sets 7. A null old ETag
                // always takes the new one.
                if ((oldETag != null) && (Math.abs(oldETag.getValue()) == Math.abs(eTagToSet.getValue()))) {
                    // keep the old content ETag if the values differ only in sign
                    eTagToSet = oldETag;
                }
                updateETag(parentAsset.getId(), eTagToSet);
            }

            // asset is now up to date
            parentAsset.touch();

            // Merge all the local assets to the return
            children = mergeAndSortAssets(children, mergeList);

            return children;
        } catch (NotFoundException e) {
            throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, e.getMessage());
        } catch (PermissionDeniedException e) {
            throw new DriveException(ErrorCodeEnum.PERMISSION_DENIED, e.getMessage());
        } catch (IdUrlConflictException e) {
            throw new DriveException(ErrorCodeEnum.ID_URL_CONFLICT, e.getMessage());
        } catch (RemoteHandlerException e) {
            // Generic connector errors are reported as PROVIDER_IO_ERROR here.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e.getMessage());
        }
    }

    /**
     * Writes the same ETag as both remote and local content ETag, so that on the next call the
     * fast-path comparison in synchronizeStructure sees them equal. Failures are logged and
     * swallowed, and the caller goes on.
     */
    private void updateETag(final int assetId, final ETag eTagToSet) {

        try {
            PersistenceRunner caller = new PersistenceRunner() {
                @Override
                protected void work() throws ModelException, DriveException {
                    // Looks the asset up again by id inside its own persistence run instead of
                    // reusing the caller's instance.
                    final IAsset asset = AssetFactory.findAssetById(assetId);
                    asset.setRemoteETag(DataType.CONTENT, eTagToSet);
                    asset.setLocalETag(DataType.CONTENT, eTagToSet);
                }
            };

            // ignoring any conflict exception
            caller.run(persistenceRunner, ErrorCodeEnum.OFFLINE_WORK_CONFLICT);
        } catch (DriveException ex) {
            LOGGER.debug("update ETag failed!", ex);
        }
    }

    /**
     * Performs the remote call outside any transaction. It then validates the response and applies
     * it to the database in one transaction, returning the assets the visitor touched.
     */
    private IAsset[] execute(IProgressMonitor monitor, Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest request, RemoteResponse response, final ChangeRecipeVisitor visitor,
            final FlushMode.MODE flushMode) throws RemoteHandlerException {

        PerformanceMonitor.pause("before connector");

        // An inactive mount point fails before any handler is fetched; callers map this
        // RemoteHandlerException to their generic error code.
        if (!mountPoint.isActive()) {
            throw new RemoteHandlerException("mountpoint:" + mountPoint + "is not active");
        }

        // The handler is looked up per call for the given mount point and handler interface.
        IRemoteHandler handler = connectorServiceFactory.getRemoteHandler(mountPoint, handlerType);
        handler.execute(monitor, request, response);
        // Validation happens before any database write, so an invalid response changes nothing
        // locally.
        response.validate();

        PerformanceMonitor.resume("after connector");

        IPersistenceRunnable runnable = new PersistenceRunnableAdapter() {
            @Override
            public void run() throws InvocationTargetException {
                // The flush mode is set inside the runnable, so it is applied again on every
                // attempt of the transaction.
                SynchronizeDBWrites.sync(persistenceRunner.currentUnitOfWork());
                FlushMode.setMode(flushMode);
                response.accept(visitor);
            }

            @Override
            public void onRetry(int retryCount) throws InvocationTargetException {

                // clear the touched assets, if a retry occurs
                LOGGER.debug("Update database with remote result, retry called on " + handlerType.getName());
                super.onRetry(retryCount);
                visitor.clearTouchedAssets();
            }
        };

        try {
            persistenceRunner.runWithTransaction(runnable);
        } catch (InvocationTargetException e) {
            // A ModelException cause is rethrown unchanged; any other cause is wrapped in
            // AdobeDriveRuntimeException.
            final Throwable t = e.getCause();
            if (t instanceof ModelException) {
                throw (ModelException) t;
            }
            throw new AdobeDriveRuntimeException(e);
        }

        // The list holds each asset the visitor recorded during the last successful attempt.
        return visitor.getTouchedAssets();
    }

    /**
     * Decides per data type: with no local ETag, or with local and remote ETags that differ, the
     * type is requested. With only a local ETag it is requested too, and with equal ETags only if
     * the asset is stale. Example: BASIC with no local ETag plus CONTENT at 3/3 on a fresh asset
     * yields {BASIC}; if stale, {BASIC, CONTENT}.
     */
    private DataTypes computeRequestDataTypes(IAsset asset, DataTypes dataTypes, IMountPoint mountPoint) {
        // Check if the asset is stale; data types with matching local and
        // remote ETags are only requested for stale assets

        IStateChecker stateChecker = stateCheckerMap.get(mountPoint);
        String parentRemoteId = null;
        if (asset.getParent() != null) {
            parentRemoteId = asset.getParent().getRemoteId();
        }
        // The checker comes from the mount point passed in, which in synchronize is the first
        // listable asset's mount point.
        boolean isStale = (stateChecker == null) ? true : stateChecker.isAssetStale(new RemoteAssetIdentity(asset.getRemoteId(), asset
                .getPath(), getAssetType(asset), asset.getRemoteType(), parentRemoteId));

        ETags requestETags = new ETags();
        for (DataType dataType : dataTypes) {
            if (!asset.hasLocalETag(dataType)) {
                requestETags.put(dataType, null);
            } else if (!asset.hasRemoteETag(dataType)) {
                requestETags.put(dataType, asset.getLocalETag(dataType));
            } else if (asset.getLocalETag(dataType).compareTo(asset.getRemoteETag(dataType)) != 0) {
                requestETags.put(dataType, null);
            } else if (isStale) {
                requestETags.put(dataType, asset.getLocalETag(dataType));
            }
        }

        // Only the keys are returned; the ETag values recorded above are not passed on.
        return requestETags.isEmpty() ? new DataTypes() : new DataTypes(requestETags.keySet());
    }

    // ///////
    // DS STUFF

    protected void setPersistenceRunner(IPersistenceRunner service) {
        // Only the first bound service is kept; a later set is ignored until the matching unset
        // clears the field.
        if (this.persistenceRunner == null) {
            this.persistenceRunner = service;
        }
    }

    protected void unsetPersistenceRunner(IPersistenceRunner service) {
        // Clears the field only when the same instance is being unbound, so unbinding a different
        // service leaves the current one in place.
        if (this.persistenceRunner == service) {
            this.persistenceRunner = null;
        }
    }

    protected void setInterestsManager(IInterestsManager service) {
        if (this.interestsManager == null) {
            this.interestsManager = service;
        }
    }

    protected void unsetInterestsManager(IInterestsManager service) {
        if (this.interestsManager == service) {
            this.interestsManager = null;
        }
    }

    protected void setPublisher(IPublisher service) {
        if (this.publisher == null) {
            this.publisher = service;
        }
    }

    protected void unsetPublisher(IPublisher service) {
        if (this.publisher == service) {
            this.publisher = null;
        }
    }

    protected void setConnectorServiceFactory(IConnectorServiceFactory service) {
        // execute fetches its connector handlers from this factory.
        if (this.connectorServiceFactory == null) {
            this.connectorServiceFactory = service;
        }
    }

    protected void unsetConnectorServiceFactory(IConnectorServiceFactory service) {
        if (this.connectorServiceFactory == service) {
            this.connectorServiceFactory = null;
        }
    }

    /**
     * Adds one delete recipe to the response for a FILE or a FILE_CONTAINER and rejects every
     * other type with IllegalArgumentException. The base ETags are the asset's remote ETags, plus
     * the head version's property, icon and XMP ETags when a head version exists.
     */
    private void addDeleteRecipes(RemoteResponse response, IAsset asset) {
        AssetType assetType;
        switch (asset.getType()) {
        case FILE:
            assetType = AssetType.FILE;
            break;
        case FILE_CONTAINER:
            assetType = AssetType.FILE_CONTAINER;
            break;
        default:
            throw new IllegalArgumentException("Illegal asset type: " + asset.getType());
        }
        IAsset parent = asset.getParent();
        String parentRemoteId = null;
        // A parent at the root path yields a null parent remote id here, unlike the identities
        // built in synchronize.
        if (parent != null && !parent.getPath().isRoot()) {
            parentRemoteId = parent.getRemoteId();
        }
        ETags baseETags = asset.getRemoteETags();
        IVersion head = asset.getHeadVersion();
        if (head != null) {
            baseETags.put(DataType.VERSION_PROPERTY, head.getRemoteETag(DataType.VERSION_PROPERTY));
            baseETags.put(DataType.ICON, head.getRemoteETag(DataType.ICON));
            baseETags.put(DataType.XMP, head.getRemoteETag(DataType.XMP));
        }
        if (assetType == AssetType.FILE) {
            // Files and folders need different recipe kinds from the response.
            response.createFileDeleteRecipe(asset.getRemoteId(), asset.getPath(), parentRemoteId, baseETags);
        } else {
            response.createFileContainerDeleteRecipe(asset.getRemoteId(), asset.getPath(), parentRemoteId, baseETags);
        }
    }

    /**
     * TODO: Move logic to connector
     */
    private boolean isListableByConnector(final IAsset asset) {

        // asset type not supported
        if (asset.getType() == AssetTypeEnum.FILE_LOCAL) {
            // Local-only files never exist on the connector.
            return false;
        }

        // already deleted
        if (asset.getVisibility() == Visibility.DELETED) {
            return false;
        }

        // Without a remote id the connector has no way to address the asset.
        if (asset.getRemoteId() == null) {
            return false;
        }

        // not checked in
        if (asset.getType() == AssetTypeEnum.FILE && asset.getHeadVersion() == null)
            return false;

        return true;
    }

    /**
     * Maps only FILE and FILE_CONTAINER; every other type throws IllegalArgumentException, and
     * that exception propagates to the synchronize callers.
     */
    private AssetType getAssetType(IAsset asset) {
        AssetType assetType;
        switch (asset.getType()) {
        case FILE:
            assetType = AssetType.FILE;
            break;
        case FILE_CONTAINER:
            assetType = AssetType.FILE_CONTAINER;
            break;
        default:
            throw new IllegalArgumentException("Illegal asset type: " + asset.getType());
        }
        return assetType;
    }

    @Override
    public void addStateChecker(IMountPoint mountPoint, IStateChecker stateChecker) {
        // Null arguments are ignored because ConcurrentHashMap rejects null keys and values; a
        // second checker for the same mount point replaces the first.
        if ((mountPoint == null) || (stateChecker == null)) {
            return;
        }

        stateCheckerMap.put(mountPoint, stateChecker);

    }

    @Override
    public void removeStateChecker(IMountPoint mountPoint) {
        if (mountPoint == null) {
            return;
        }

        // Once a checker is removed, every asset on that mount point is treated as stale again.
        stateCheckerMap.remove(mountPoint);

    }

    /**
     * Appends srcAssets (which may be null) to the caller's list, modifying it, then returns an
     * array sorted by ascending id. Example: ids 3, 1, 2 come back as 1, 2, 3.
     */
    private IAsset[] mergeAndSortAssets(IAsset[] srcAssets, List<IAsset> dstAssets) {
        if (srcAssets != null) {
            for (IAsset child : srcAssets) {
                dstAssets.add(child);
            }
        }

        IAsset[] result = dstAssets.toArray(new IAsset[dstAssets.size()]);
        Arrays.sort(result, new Comparator<IAsset>() {
            public int compare(IAsset o1, IAsset o2) {
                return o1.getId() - o2.getId();
            }
        });
        return result;
    }
}
