package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

/**
 * Updates the Drive model according to the result of a service call. The asset
 * is represented in the service call as a <code>AssetResultItemDTO</code>
 */
public interface IModelUpdater {

    /**
     * Updates an existing asset unless asset is a project. Post condition:
     * hasLocal is false if asset doesn't have a working copy
     * 
     * @param mountPoint
     *            can be null
     * @param assetResultItem
     *            must not be null.
     * @return the updated asset. Returns a refreshed <asset> object but with
     *         the same descendants as this asset object.
     * @throws ModelException
     * @pre doesn't have a working copy.
     * @post hasLocal == false
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO assetResultItem) throws ModelException;

    /**
     * Updates an existing asset and its descendant unless asset is a project.
     * Post condition: hasLocal is false if asset doesn't have a working copy
     * 
     * @param mountPoint
     *            can be null
     * @param assetResultItem
     *            must not be null.
     * @param preserveLocalState
     *            preserves local state
     * @return the updated asset. Returns a refreshed <asset> object but with
     *         the same descendants as this asset object.
     * @throws ModelException
     * @pre doesn't have a working copy.
     * @post hasLocal == false
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO assetResultItem, boolean preserveLocalState)
            throws ModelException;

    /**
     * Updates an existing asset and its descendant unless asset is a project.
     * Post condition: hasLocal is false if asset doesn't have a working copy
     * 
     * @param mountPoint
     *            can be null
     * @param assetResultItem
     *            must not be null.
     * @param preserveLocalState
     *            preserves local state
     * @param ignoreVersioning
     *            ignores the versioning
     * @return the updated asset. Returns a refreshed <asset> object but with
     *         the same descendants as this asset object.
     * @throws ModelException
     * @pre doesn't have a working copy.
     * @post hasLocal == false
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO assetResultItem, boolean preserveLocalState,
            boolean ignoreVersioning) throws ModelException;

    /**
     * Updates an existing project. It should not be called for folders.
     * 
     * @param mountPoint
     *            parameter can be null
     * @param assetResultItem
     *            must not be null.
     * @return the updated asset. Returns a reloaded <asset> object but with the
     *         same descendants as this asset object.
     * @throws ModelException
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetDTO assetResultItem) throws ModelException;

    /**
     * Checkin a working copy. If the asset has a state
     * {@link AssetStateEnum#CREATED} or {@link AssetStateEnum#UPLOADED} update
     * all descendants (this updates as well all attributes) if the state of the
     * descendants == {@link AssetStateEnum#SYNCHRONIZED} remove the file's
     * content. If the state is {@link AssetStateEnum#SYNCHRONIZED} do nothing.
     * If the asset is a folder do nothing.
     * 
     * @param mountPoint
     *            if the mountPoint is null, both the parent asset and new asset
     *            are retrieved from this.concreteAsset.getMountPoint(e.g. in
     *            the case of a new asset whose parent does not yet exist)
     * @param assetResultItem
     *            the asset contained in the dto is not updated, updated is the
     *            parent asset
     * @return the updated asset.
     * @throws ModelException
     */
    public IAsset checkinAsset(IMountPoint mountPoint, AssetResultItemDTO assetResultItem) throws ModelException;

    /**
     * Update the parent state.
     * 
     * @param asset
     *            asset
     * @param newParent
     *            the new parent
     * @throws ModelException
     * @mt.eu.normal
     */
    public void updateParent(IAsset asset, IAsset newParent) throws ModelException;

    /**
     * Update the asset path
     * 
     * @param asset
     * @param newPath
     * @throws ModelException
     */
    public void updatePath(IAsset asset, String newPath);

    /**
     * Update the asset version according to a dto
     * 
     * @param asset
     *            asset must not be null
     * @param assetResultItem
     *            dto describing the asset with version's informations
     * @param ignoreServerRev
     *            whether to ignore the NAMESPACE 's new revision provided from the server. For example,
     *            used if updating the model from streaming to offline so as to make the model in
     *            sync with in-memory state.
     * @throws ModelException
     * @pre
     * @post isLocked
     */
    public boolean updateVersion(IAsset asset, AssetResultItemDTO assetResultItem, boolean ignoreServerRev)
            throws ModelException;

    /**
     * Creates the workingCopy for an existing asset.
     * 
     * @param asset
     *            concerned asset
     * @throws ModelException
     * @pre !asset.ishasLocal()
     * @post result== true && asset.ishasLocal()
     */
    public boolean createWorkingCopy(IAsset asset) throws ModelException;

    /**
     * Fires an asset changed event to the model listeners.
     * 
     * @param asset
     *            asset
     * @throws ModelException
     * @pre asset.wasCreated() || asset.wasUpdated()
     */
    public void fireAssetChangedEvent(IAsset asset) throws ModelException;

    /**
     * Fires an asset deleted event to the model listeners.
     * 
     * @param asset
     *            asset
     * @throws ModelException
     */
    public void fireAssetDeletedEvent(IAsset asset) throws ModelException;

    /**
     * Create a new project and update client tree. See also {@link IProjectManager#createNewProject(IProgressMonitor, IMountPoint, IPath, String)}
     * 
     * @param progressMonitor
     *            progressMonitor
     * @param mountPoint
     *            mountPoint
     * @param assetResultItem
     *            assetResultItem
     * @param folderResultItem
     *            folderResultItem
     * @return newly created project or null if current user is the project
     *         owner
     * @throws ModelException
     *             if a problem occurs
     */
    public IProject createNewProject(final IProgressMonitor progressMonitor, final IMountPoint mountPoint,
            final AssetResultItemDTO assetResultItem, final AssetResultItemDTO folderResultItem) throws ModelException;

    /**
     * Delete a project and update client tree. See also {@link IProjectManager#addDownloadedProject(IProgressMonitor, IMountPoint, IProject, IFolder)}
     * 
     * @param project
     * @throws ModelException
     *             if a problem occurs
     */
    public void deleteProject(final IProject project);

    /**
     * Deletes an asset and its descendants.
     * 
     * @param asset
     *            asset
     * @param forceDelete
     *            if true, delete all children recursively even if file is
     *            locked, has local changes etc.
     */
    public void deleteRecursive(IAsset asset, boolean forceDelete);
}
