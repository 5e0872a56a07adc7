/*
 * Deletes assets on the Version Cue server and then applies the deletion to the local asset cache.
 * executeCall turns each parameter into a DeleteDTO, leaving out local-only assets and assets
 * locked by the current user. It sends the batch to the asset service of the first asset's mount
 * point and wraps the returned instruction stream in a CallCacheUpdate. That update reads the
 * parameters stored on the outer call, so executeCall must run first. After the inherited cache
 * update runs, it walks each requested asset's subtree, files before sub-folders and each folder
 * last, and removes, flags or hides each asset by permanence, type and lock state.
 */
package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.provider.core.AbstractProviderCall;
import com.adobe.drive.data.provider.core.CacheUpdate;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.internal.provider.versioncue.IModelUpdater;
import com.adobe.drive.internal.provider.versioncue.ProviderUtils;
import com.adobe.drive.internal.provider.versioncue.params.DeleteParameter;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DeleteProviderCall extends
        AbstractProviderCall<DeleteParameter, IAsset> {

    /**
     * Cache update for one delete call; every error instruction aborts it, and local changes are
     * made only in runCacheUpdate.
     */
    private class CallCacheUpdate extends
            VersionCueCacheUpdate<IAsset> {

        /**
         * If this key is in a parameter's custom parameter map, the asset and its subtree are left
         * untouched in the cache.
         */
        private static final String PREFLIGHT_KEY = "com.adobe.versioncue.controller.asset.api.parameter.DeleteParameter.preflightcheck";

        public CallCacheUpdate(IResultIterator<InstructionDTO> resultIt) {
            super(resultIt);
        }

        @Override
        protected IAsset[] createResultContainer(int size) {
            return new IAsset[size];
        }

        @Override
        protected void processErrorInstruction(ErrorInstructionDTO resultItem)
                throws DriveException, ModelException {
            // The inherited handling runs first, then this method always throws, so the first
            // error instruction ends processing.
            super.processErrorInstruction(resultItem);
            ErrorCodeEnum code = ErrorCodeEnum.DELETE_FAILED;
            // Status 465 becomes ASSET_IN_USE; any other status, for example 500, stays
            // DELETE_FAILED and appears in the message.
            if (465 == resultItem.getStatusCode()) {
                code = ErrorCodeEnum.ASSET_IN_USE;
            }

            throw new DriveException(code, "Error deleting asset :"
                    + resultItem.getStatusCode());
        }

        @Override
        protected void processUpdateInstruction(UpdateInstructionDTO resultItem)
                throws DriveException, ModelException {
            super.processUpdateInstruction(resultItem);
        }

        @Override
        protected void runCacheUpdate() throws DriveException, ModelException {
            super.runCacheUpdate();

            // This loops over every parameter, including local-only and locked-by-me assets that
            // executeCall never sent, so those are still handled in the cache.
            for (DeleteParameter param : parameters) {
                ICustomParameter customParameter = param
                        .getCustomParameter();
                // we want to exclude the children if preflightcheck key is
                // present.
                if (customParameter == null
                        || !customParameter.getParameterMap().containsKey(
                                PREFLIGHT_KEY)) {
                    // The asset is looked up again by id so the cached instance is changed; a null
                    // result is harmless because deleteRecursive returns at once.
                    IAsset asset = AssetFactory.findAssetById(param.getAsset().getId());
                    boolean permanent = param.isPermanent();
                    deleteRecursive(asset, permanent);
                }
            }
        }

        /**
         * Deletes one Asset.
         * 
         * @param asset
         *            The asset to delete
         * @param permanent
         *            <code>true</code> if permanent deletion requested
         * @throws DriveException
         */
        private void deleteAsset(IAsset asset, boolean permanent)
                throws DriveException {
            // Three outcomes. A permanent or local-only delete removes the object from the unit of
            // work. An asset not locked by me, or one with no head version, is flagged deleted and
            // an event is fired. An asset locked by me with a head version is only hidden as
            // deleted.
            if (permanent || asset.getType() == AssetTypeEnum.FILE_LOCAL) {
                persistenceService.currentUnitOfWork().deleteObject(asset);

                // If this asset has a linked asset that is hidden as moved,
                // mark the linked asset as deleted and unlink it.
                IAsset linkedAsset = asset.getLinkedAsset();
                // Only a linked asset hidden as moved is changed; it becomes hidden as deleted and
                // loses its link back.
                if (linkedAsset != null
                        && linkedAsset.getVisibility() == Visibility.HIDDEN_MOVED) {
                    linkedAsset.setVisibility(Visibility.HIDDEN_DELETED);
                    linkedAsset.setLinkedAsset(null);
                }
            } else if (asset.getLockState() != LockState.LOCKED_BY_ME
                    || asset.getHeadVersion() == null) {
                asset.setDeleted(true);
                try {
                    // A ModelException from the event is rethrown as SERVICE_INTERNAL_ERROR and
                    // stops the remaining deletions.
                    modelUpdater.fireAssetChangedEvent(asset);
                } catch (ModelException e) {
                    throw new DriveException(
                            ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
                }
            } else {
                asset.setVisibility(Visibility.HIDDEN_DELETED);
            }

            // Correctly set the modification time of the parent to
            // reflect changes to the contents.
            IAsset parent = AssetFactory.findParent(asset);
            // The parent is touched once per deleted child, so a folder holding three files gets
            // its time set and an event fired three times, plus once more for its own parent.
            if (parent != null) {
                parent.setModificationTime(System.currentTimeMillis());
                try {
                    modelUpdater.fireAssetChangedEvent(parent);
                } catch (ModelException e) {
                    throw new DriveException(
                            ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
                }
            }
        }

        /**
         * Deletes recursively from top down.
         * 
         * @param parent
         * @throws DriveException
         */
        public void deleteRecursive(IAsset parent, boolean permanent)
                throws DriveException {
            if (parent == null) {
                return;
            }
            // Only FILE_CONTAINER assets have their children listed; every other type goes
            // straight to deleteAsset below.
            if (parent.getType() == AssetTypeEnum.FILE_CONTAINER) {
                List<IAsset> folders = new LinkedList<IAsset>();
                // First delete files only, keep track of sub-folders
                for (IAsset child : AssetFactory.findChildren(parent)) {
                    // For folder A holding file f and folder B with file g, the order is f, then
                    // g, B, and finally A.
                    if (child.isContainer()) {
                        folders.add(child);
                    } else {
                        deleteAsset(child, permanent);
                    }
                }
                // Then, recursively clean-up sub-folders
                for (IAsset folder : folders) {
                    deleteRecursive(folder, permanent);
                }
            }
            // Finally, delete folder itself
            deleteAsset(parent, permanent);
        }
    }

    /**
     * Shared with the inner update; its current unit of work receives the permanent deletions.
     */
    final IPersistenceRunner persistenceService;

    /**
     * Fires change events after local flags or modification times change.
     */
    final IModelUpdater modelUpdater;

    /**
     * Set on each executeCall and read later by CallCacheUpdate.runCacheUpdate.
     */
    DeleteParameter[] parameters;

    public DeleteProviderCall(IPersistenceRunner persistenceService,
            IModelUpdater modelUpdater) {
        super(persistenceService);
        this.persistenceService = persistenceService;
        this.modelUpdater = modelUpdater;
    }

    @Override
    protected CacheUpdate<IAsset> executeCall(
            IProgressMonitor monitor, DeleteParameter[] parameters)
            throws DriveException {

        // Stored before anything else so the cache update can revisit every parameter, including
        // ones not sent to the server.
        this.parameters = parameters;

        CallContract.checkArrayNotNull(parameters, "parameters");

        List<DeleteDTO> params = new ArrayList<DeleteDTO>();
        IMountPoint mountPoint = null;

        for (DeleteParameter param : parameters) {
            IAsset asset = param.getAsset();

            ProviderUtils.checkLevel(asset);
            // Only the first asset's mount point is kept, and the whole batch goes to that mount
            // point's service.
            if (mountPoint == null) {
                mountPoint = asset.getMountPoint();
            }

            /*
             * WARNING: We skip deletion of an asset in locked_by_me state.!!
             */
            if (asset.getType() != AssetTypeEnum.FILE_LOCAL
                    && asset.getLockState() != LockState.LOCKED_BY_ME) {

                ICustomParameter customParameter = param
                        .getCustomParameter();
                CustomParameterDTO customParameterDTO = ProviderUtils
                        .createCustomParameterDTO(customParameter);
                LockTokenDTO lockTokenDto = null;
                // A lock token is sent only when the asset holds a lock; otherwise the DTO carries
                // null.
                if (asset.hasLock()) {
                    lockTokenDto = new LockTokenDTO(asset.getLock().getLockToken());
                }
                params.add(new DeleteDTO(ProviderUtils.createAssetDTO(asset), lockTokenDto, param
                        .isPermanent(), customParameterDTO));
            }

        }
        try {
            IAssetService assetService = AssetServiceFactory
                    .getAssetService(mountPoint);
            // The server's instructions are not read here; CallCacheUpdate consumes this iterator
            // later.
            IResultIterator<InstructionDTO> result = assetService.delete(monitor,
                    new ParameterIterator(
                            params.toArray(new DeleteDTO[params.size()])));
            return new CallCacheUpdate(result);
        } catch (IOException e) {
            // I/O failures reaching the service become PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }

    }
}
