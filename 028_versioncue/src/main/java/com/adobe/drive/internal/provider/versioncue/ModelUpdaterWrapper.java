package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

/**
 * Adapts IModelUpdater for callers that expect DriveException. Every ModelException is rethrown as
 * SERVICE_INTERNAL_ERROR with the original as cause. Return values and unchecked exceptions pass
 * through unchanged. Only a subset of the interface is exposed: there is no delete or
 * deleted-event forwarding.
 */
public class ModelUpdaterWrapper {

    private final IModelUpdater modelUpdater;

    public ModelUpdaterWrapper(final IModelUpdater modelUpdater) {
        // Null is rejected only when assertions are enabled. Otherwise a null delegate fails with
        // NullPointerException on first use.
        assert modelUpdater != null : "modelUpdater != null"; //$NON-NLS-1$

        this.modelUpdater = modelUpdater;
    }

    /**
     * Only the two-argument overload is offered. Callers that need preserveLocalState or
     * ignoreVersioning must call IModelUpdater directly.
     */
    public IAsset updateAsset(final IMountPoint mountPoint, final AssetResultItemDTO assetResultItem)
            throws DriveException {
        IAsset asset = null;
        try {
            asset = this.modelUpdater.updateAsset(mountPoint, assetResultItem);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
        return asset;
    }

    /**
     * Updates an existing project.
     * 
     * @param mountPoint
     * @param assetDTO
     * @return updated asset
     * @throws DriveException
     *             by default {@link ErrorCodeEnum#SERVICE_INTERNAL_ERROR}
     */
    public IAsset updateAsset(final IMountPoint mountPoint, final AssetDTO assetDTO) throws DriveException {
        IAsset asset = null;
        try {
            asset = this.modelUpdater.updateAsset(mountPoint, assetDTO);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
        return asset;
    }

    /**
     * A null mountPoint is passed on unchanged, so the delegate resolves parent and new asset
     * itself.
     */
    public IAsset checkinAsset(final IMountPoint mountPoint, final AssetResultItemDTO assetResultItem)
            throws DriveException {
        IAsset asset = null;
        try {
            asset = this.modelUpdater.checkinAsset(mountPoint, assetResultItem);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
        return asset;
    }

    public void updatePath(final IAsset asset, final String newPath) throws DriveException {
        try {
            this.modelUpdater.updatePath(asset, newPath);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    /**
     * Updates local and server state of an asset <br>
     * <table>
     * <caption>Asset state lifecycle</caption>
     * <thead>
     * <tr>
     * <td>Event/Action</td>
     * <td>Affect on asset</td>
     * </tr>
     * </thead> <tbody>
     * <tr>
     * <td>Asset is created/uploaded, or checked in by a user</td>
     * <td>State is set to Created or Uploaded</td>
     * </tr>
     * <tr>
     * <td>State of an asset is Created and its parent's state changes from Local
     * Only to any other state than Local Only</td>
     * <td>State is set to Synchronized</td>
     * </tr>
     * <tr>
     * <td>The content of an asset's parent mismatches the server state and it
     * is changed to match the server state</td>
     * <td>Modified state is derived as server cannot associate an asset with a
     * user</td>
     * </tr>
     * <tr>
     * <td>State of an Asset is modified and content is changed (modification
     * checked out by user and checked in by the same user)</td>
     * <td>State is set to Modified</td>
     * </tr>
     * <tr>
     * <td>State of an asset is Modified and asset version matches the latest
     * asset version on server.</td>
     * <td>State is set to Synchronized</td>
     * </tr>
     * <tr>
     * <td>State of an Asset is Uploaded and its content matches the server
     * content.</td>
     * <td>State is set to Synchronized</td>
     * </tr>
     * <tr>
     * <td>Creation date of an Asset is greater than its checkin time and its
     * checkin timestamp matches server timestamp</td>
     * <td>State is set to Checked out by others</td>
     * </tr>
     * <tr>
     * <td>State of the asset's parent changes (e.g. local only to synchronized)</td>
     * <td>State is synchronized if previous state was Local Only</td>
     * </tr>
     * <tr>
     * <td>Someone else checks out and checks in an Asset(note timestamps are
     * newer now)</td>
     * <td>State reduced to Synchronized , modified is derived</td>
     * </tr>
     * </tbody>
     * </table>
     * 
     * @param asset
     * @throws DriveException
     */
    public boolean updateVersion(final IAsset asset, final AssetResultItemDTO assetResultItem, boolean ignoreServerRev)
            throws DriveException {
        // ignoreServerRev reaches the delegate as given. The boolean result is the delegate's own,
        // not derived here.
        try {
            return this.modelUpdater.updateVersion(asset, assetResultItem, ignoreServerRev);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    /**
     * A ModelException surfaces as DriveException, never as a false result.
     */
    public boolean createWorkingCopy(final IAsset asset) throws DriveException {
        try {
            return this.modelUpdater.createWorkingCopy(asset);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    public void updateParent(final IAsset asset, final IAsset parent) throws DriveException {
        try {
            this.modelUpdater.updateParent(asset, parent);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    /**
     * The name lacks the "d" of fireAssetChangedEvent. When the delegate is a
     * ModelUpdaterEventDataFilter, the event may be dropped silently.
     */
    public void fireAssetChangeEvent(final IAsset asset) throws DriveException {
        try {
            this.modelUpdater.fireAssetChangedEvent(asset);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    /**
     * Create a new project and update client tree.
     * 
     * @param progressMonitor
     * @param mountPoint
     * @param assetResultItem
     * @param folderResultItem
     * @return the created project
     * @throws DriveException
     */
    public IProject createNewProject(final IProgressMonitor progressMonitor, final IMountPoint mountPoint,
            final AssetResultItemDTO assetResultItem, final AssetResultItemDTO folderResultItem)
            throws DriveException {
        // Per IModelUpdater the result can be null when the current user is the project owner, so
        // callers must check it.
        try {
            return this.modelUpdater.createNewProject(progressMonitor, mountPoint, assetResultItem, folderResultItem);
        } catch (final ModelException e) {
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }
}
