package com.adobe.drive.data.model.asset;

import com.adobe.csi.utils.Path;

/**
 * Factory for all model objects.
 */
public final class AssetFactory {

    /**
     * Single delegate behind every static method below. It stays null until setFactory runs, so
     * any lookup made before that throws NullPointerException.
     */
    private static IFactory factory;

    /**
     * Installs or replaces the delegate for all callers at once. There is no null check, and
     * passing null makes every later call fail with NullPointerException.
     */
    public static void setFactory(IFactory factory) {
        AssetFactory.factory = factory;
    }

    /**
     * @return the current {@link IFactory}
     */
    public static IFactory getFactory() {
        // Returns null while no factory has been installed.
        return factory;
    }

    /**
     * @param assetId the assetId to find.
     * @return the asset with the given id.
     */
    public static <T extends IAsset> T findAssetById(int assetId) throws ModelException {
        // T is inferred from the caller's target type and is not checked here. Asking for the
        // wrong subtype fails with ClassCastException at the caller's assignment, not inside this
        // method.
        return factory.findAssetById(assetId);
    }

    /**
     * Finds an asset by reference. The corresponding asset is searched only in
     * the server specified by the reference string, not all known servers.
     *
     * @param reference an encoded reference string
     * @return the asset, or <code>null</code> if no matching asset was found
     */
    public static IAsset findAssetByReference(String reference) throws ModelObjectNotFoundException, ModelException {
        // Both signatures allow a miss to surface either as null, as the doc above says, or as
        // ModelObjectNotFoundException. Callers have to handle both.
        return factory.findAssetByReference(reference);
    }

    /**
     * @param vnodeId the vnodeId to find.
     * @return the asset with the given vnodeId.
     * @throws ModelException
     */
    public static IAsset findAssetByVNodeId(VNodeId vnodeId) throws ModelException {
        // A vnode points either at an asset or at one of its versions. Both cases end at the asset
        // that owns the node, and an unknown id surfaces as ModelObjectNotFoundException from the
        // delegate.
        IVNode result = factory.findVNodeById(vnodeId);

        // Version nodes are resolved through their version, so the result is the asset owning that
        // version, not the node's own getAsset value.
        if (result.getType() == IVNode.Type.VERSION_NODE) {
            return result.getVersion().getAsset();
        }

        // Asset nodes carry their asset directly.
        return result.getAsset();
    }

    /**
     * The function finds an asset with the given remote id and mount point.
     * 
     * @param remoteId id of remote asset.
     * @return the asset or <code>null</code> if none can be found.
     */
    public static IAsset findAssetByRemoteId(int mountId, String remoteId) {
        // This method declares no throws clause, yet the delegate declares ModelException. Such an
        // exception still reaches the caller unwrapped.
        return factory.findAssetByRemoteId(mountId, remoteId);
    }

    /**
     * The function finds an asset with the given local path by doing a search
     * on the absolute path.
     *
     * @param path A path to the asset
     * @return the asset or <code>null</code> if none can be found.
     */
    public static IAsset findAssetByPath(int mountPointId, Path path) {
        // As with findAssetByRemoteId, a ModelException from the delegate propagates even though
        // none is declared here.
        return factory.findAssetByPath(mountPointId, path);
    }

    /**
     * @param mountPoint the server to which this asset is attached.
     * @param name       The name of the asset (not the gui Text).
     * @return the created asset.
     */
    public static IAsset createAsset(IMountPoint mountPoint, String name, long creationDate) throws ModelException {
        return factory.createAsset(mountPoint, name, creationDate);
    }

    /**
     * @param mountPoint the server to which this asset is attached.
     * @param name       The name of the asset (not the gui Text).
     * @return the created asset.
     */
    public static IAsset createLocalAsset(IMountPoint mountPoint, String name, long creationDate) throws ModelException {
        // Takes the same arguments as createAsset. What differs between the two kinds of asset is
        // decided by the delegate's implementation of each method.
        return factory.createLocalAsset(mountPoint, name, creationDate);
    }

    /**
     * @param asset the asset to which the property will be created
     * @param key   the key of the property
     * @param value the value of the property
     * @return a new assetProperty.
     */
    public static IAssetProperty createAssetProperty(IAsset asset, String key, Object value) throws ModelException {
        return factory.createAssetProperty(asset, key, value);
    }

    /**
     * @param versionId the id of the version to find.
     * @return the version with the given id.
     */
    public static IVersion findVersionById(int versionId) throws ModelException {
        return factory.findVersionById(versionId);
    }

    /**
     * @param remoteFileHandle the remote file handle
     * @return the versions with the given remote handle.
     */
    public static IVersion[] findVersionByRemoteFileHandle(int remoteFileHandle) throws ModelException {
        // One remote handle can map to several versions, hence the array.
        return factory.findVersionByRemoteFileHandle(remoteFileHandle);
    }

    /**
     * @param assetId the id of the asset that the version belongs to
     * @param versionNumber the version number
     * @return the version of the asset that matches the given version number
     * @throws ModelException
     */
    public static IVersion findVersionByAssetIdAndVersionNum(int assetId, int versionNumber) throws ModelException {
        return factory.findVersionByAssetIdAndVersionNum(assetId, versionNumber);
    }

    /**
     * @param mountPoint The server to which this asset is attached.
     * @param name       The name of the asset (not the gui Text).
     * @return the created <code>FILE_CONTAINER</code> asset.
     */
    public static IAsset createAssetContainer(IMountPoint mountPoint, String name, long creationDate)
                                                                                                     throws ModelException {
        return factory.createAssetContainer(mountPoint, name, creationDate);
    }

    /**
     * @param mountPoint The mountPoint to which this project is attached.
     * @param name       The name of the project (not the gui Text).
     * @return the created project.
     */
    public static IProject createProject(IMountPoint mountPoint, String name, long creationDate) throws ModelException {
        return factory.createProject(mountPoint, name, creationDate);
    }

    /**
     * @param asset
     * @param isHead
     * @return the created version
     */
    public static IVersion createVersion(IAsset asset, boolean isHead) throws ModelException {
        return factory.createVersion(asset, isHead);
    }

    /**
     * @param version
     * @param key
     * @param value
     * @return the created versionProperty
     */
    public static IVersionProperty createVersionProperty(IVersion version, String key, Object value)
                                                                                                    throws ModelException {
        return factory.createVersionProperty(version, key, value);
    }

    /**
     * @return the created lock
     */
    public static ILock createLock(String lockToken, String owner, boolean myLock) throws ModelException {
        // The lock is created without an asset. Attaching it to one is a separate step through
        // IAsset.setLock.
        return factory.createLock(lockToken, owner, myLock);
    }

    /**
     * @param lockId
     * @return the lock corresponding to the lockId
     */
    public static ILock findLockById(int lockId) throws ModelObjectNotFoundException {
        // Only ModelObjectNotFoundException is declared, and it is thrown for an unknown id.
        return factory.findLockById(lockId);
    }

    /**
     * @param mountPointIds   the mount points in which to search.
     * @param pathFilter      the paths to search (CSI defined paths). Could be null. If it's not null, at least one element needs to be provided.
     * @param onlyLockedByMe  Whether to return only the locked by me.
     * @return all the (filtered) locked assets.
     */
    public static IAsset[] findLockedAssets(Integer[] mountPointIds, Path[] pathFilter, boolean onlyLockedByMe)
                                                                                                               throws ModelException {
        return factory.findLockedAssets(mountPointIds, pathFilter, onlyLockedByMe);
    }

    /**
     * @param pathFilter containing the paths we want to retrieve the assets from
     * @param type       the asset type
     * @return array of the assets that path is related to. Maybe null if nothing found
     * @throws ModelException
     */
    public static IAsset[] findAssetsByType(Path[] pathFilter, AssetTypeEnum type) throws ModelException {
        // A null result means nothing was found. Check for null before iterating instead of
        // expecting an empty array.
        return factory.findAssetsByType(pathFilter, type);
    }

    /**
     * @param mountPointId of the mountPoint we are going to search the asset for
     * @param type         the asset type
     * @return array of the assets that path is related to. Maybe null if nothing found
     * @throws ModelException
     */
    public static IAsset[] findAssetsByTypeAndMountPoint(int mountPointId, AssetTypeEnum type)
                                                                                                    throws ModelException {
        // The same null-on-nothing rule as findAssetsByType applies.
        return factory.findAssetsByTypeAndMountPoint(mountPointId, type);
    }

    /**
     * Finds all assets stored in a mount point
     *
     * @param mountPointId of the mountPoint we are going to search the asset for
     * @return array of the assets that path is related to. Maybe null if nothing found
     * @throws ModelException
     */
    public static IAsset[] findAssetsByMountPoint(int mountPointId) throws ModelException {
        // The same null-on-nothing rule as findAssetsByType applies.
        return factory.findAssetsByMountPoint(mountPointId);
    }

    /**
     * @param mountPointId to which the projects are attached
     * @return the found projects.
     */
    public static IProject[] findProjectsByMountPoint(int mountPointId) {
        // The delegate method carries an Id suffix; this wrapper keeps the shorter name.
        return factory.findProjectsByMountPointId(mountPointId);
    }

    /**
     * @param name to find.
     * @return the asset which is the root asset of the project, null if no project is found.
     */
    public static IProject findProjectByName(int mountPointId, String name) {
        // Expect null for an unknown name. Any ModelException from the delegate also passes
        // through, although none is declared here.
        return factory.findProjectByName(mountPointId, name);
    }

    /**
     * @param asset the asset
     * @return the children of the asset.
     */
    public static IAsset[] findChildren(IAsset asset) {
        // This overload is unpaged and unfiltered. The overload below restricts the result by
        // offset, count and visibility.
        return factory.findChildren(asset);
    }

    /**
     * Return the children contained in the specified range, and optionally filtered using a set of visibilities.
     *
     * @param asset      the asset
     * @param offset     the index of the first child to return
     * @param count      the desired number of children to return
     * @param visibility the visibilities to filter on
     * @return the  range of children of the asset.
     */
    public static IAsset[] findChildren(IAsset asset, int offset, int count, Visibility[] visibility)
                                                                                                       throws ModelException {
        // offset and count are forwarded untouched. Bounds checking, and the result for an offset
        // past the last child, belong to the delegate.
        return factory.findChildren(asset, offset, count, visibility);
    }

    /**
     * An unknown id surfaces as ModelObjectNotFoundException, which DeprecatedAssetFactory maps to
     * INVALID_ID.
     */
    public static IVNode findVNodeById(VNodeId nodeId) throws ModelException {
        return factory.findVNodeById(nodeId);
    }

    /**
     * Returns nothing. The new vnode has to be reached afterwards through the version or a lookup
     * by id.
     */
    public static void createVNode(IVersion version) throws ModelException {
        factory.createVNode(version);
    }

    /**
     * Removes a version, without any of its children.
     *
     * @param version the version to remove
     */
    public static boolean removeVersion(IVersion version) {
        // A ModelException declared by the delegate passes through here undeclared.
        return factory.removeVersion(version);
    }

    /**
     * @param includeLocal
     * @return the ids of the working copies in the model
     */
    public static int[] findWorkingCopyIds(boolean includeLocal) throws ModelException {
        // includeLocal is forwarded as given. The overload below narrows the search to a single
        // mount point.
        return factory.findWorkingCopyIds(includeLocal);
    }

    /**
     * @param mountPointId account's id
     * @param includeLocal
     * @return the ids of the working copies in the model
     */
    public static int[] findWorkingCopyIds(int mountPointId, boolean includeLocal) throws ModelException {
        return factory.findWorkingCopyIds(mountPointId, includeLocal);
    }

    /**
     * @param mountPointId
     * @return the version ids of the mount point
     */
    public static int[] findVersionIds(int mountPointId) throws ModelException {
        return factory.findVersionIds(mountPointId);
    }

    /**
     * @param projectId
     */
    public static void killHorizontalRefs(int projectId) throws ModelException {
        factory.killHorizontalRefs(projectId);
    }

    /**
     * @param mountId
     */
    public static void clearAssetsLocalContentETag(int mountId) throws ModelException {
        // The scope is a whole mount id, not a single asset.
        factory.clearAssetsLocalContentETag(mountId);
    }

    /**
     * @param parentId
     * @param name
     * @return the asset with the requested parent id and name.
     * @throws ModelException
     */
    public static IAsset findAssetByParentIdAndName(int parentId, String name) throws ModelException {
        // DeprecatedAssetFactory maps every ModelException from this call to
        // SERVICE_INTERNAL_ERROR, including a not-found one.
        return factory.findAssetByParentIdAndName(parentId, name);
    }

    /**
     * @param mountPointId
     * @return the safe save assets and the temporary files.
     */
    public static IAsset[] findSafeSaveAssets(int mountPointId) {
        // Neither this method nor the delegate declares any exception.
        return factory.findSafeSaveAssets(mountPointId);
    }

    /**
     * Static-only holder; the behaviour lives in the installed IFactory.
     */
    private AssetFactory() {
        // prohibit instantiation
    }

    /**
     * Implemented elsewhere and installed through setFactory. Each method has a same-named static
     * forwarder above, except findProjectsByMountPointId, so a method added here needs a forwarder
     * there too.
     */
    public interface IFactory {

        /**
         * @param assetId the assetId to find.
         * @return the asset with the given id.
         */
        <T extends IAsset> T findAssetById(int assetId) throws ModelObjectNotFoundException;

        /**
         * Finds an asset by reference. The corresponding asset is searched only in
         * the server specified by the reference string, not all known servers.
         *
         * @param reference an encoded reference string
         * @return the asset, or <code>null</code> if no matching asset was found
         */
        IAsset findAssetByReference(String reference) throws ModelObjectNotFoundException, ModelException;

        /**
         * The function finds an asset with the given remote id.
         *
         * @param remoteId id of original remote asset.
         * @return the asset or <code>null</code> if none can be found.
         */
        IAsset findAssetByRemoteId(int mountId, String remoteId) throws ModelException;

        /**
         * The function finds an asset with the given local path by doing a search
         * on the absolute path.
         *
         * @param path A path to the asset
         * @return the asset or <code>null</code> if none can be found.
         */
        IAsset findAssetByPath(int mountPointId, Path path) throws ModelException;

        /**
         * @param mountPoint the server to which this asset is attached.
         * @param name       The name of the asset (not the gui Text).
         * @return the created asset.
         */
        IAsset createAsset(IMountPoint mountPoint, String name, long creationDate) throws ModelException;

        /**
         * @param mountPoint the server to which this asset is attached.
         * @param name       The name of the asset (not the gui Text).
         * @return the created asset.
         */
        IAsset createLocalAsset(IMountPoint mountPoint, String name, long creationDate) throws ModelException;

        /**
         * @param asset the asset to which the property will be created
         * @param key   the key of the property
         * @param value the value of the property
         * @return a new assetProperty.
         */
        IAssetProperty createAssetProperty(IAsset asset, String key, Object value) throws ModelException;

        /**
         * @param versionId the id of the version to find.
         * @return the version with the given id.
         */
        IVersion findVersionById(int versionId) throws ModelObjectNotFoundException;

        /**
         * @param remoteFileHandle the remote file handle
         * @return the versions with the given remote handle.
         * @throws ModelObjectNotFoundException
         */
        IVersion[] findVersionByRemoteFileHandle(int remoteFileHandle) throws ModelObjectNotFoundException;

        /**
         * @param assetId the id of the asset that the version belongs to
         * @param versionNumber the version number
         * @return the version of the asset that matches the given version number
         * @throws ModelObjectNotFoundException
         */
        IVersion findVersionByAssetIdAndVersionNum(int assetId, int versionNumber) throws ModelObjectNotFoundException;

        /**
         * @param mountPoint The server to which this asset is attached.
         * @param name       The name of the asset (not the gui Text).
         * @return the created <code>FILE_CONTAINER</code> asset.
         */
        IAsset createAssetContainer(IMountPoint mountPoint, String name, long creationDate) throws ModelException;

        /**
         * @param mountPoint The mountPoint to which this project is attached.
         * @param name       The name of the project (not the gui Text).
         * @return the created project.
         */
        IProject createProject(IMountPoint mountPoint, String name, long creationDate) throws ModelException;

        /**
         * @param asset
         * @param isHead
         * @return the created version
         */
        IVersion createVersion(IAsset asset, boolean isHead) throws ModelException;

        /**
         * @param version
         * @param key
         * @param value
         * @return the created versionProperty
         */
        IVersionProperty createVersionProperty(IVersion version, String key, Object value) throws ModelException;

        /**
         * Removes a version, without any of its children.
         *
         * @param version the version to remove
         */
        boolean removeVersion(IVersion version) throws ModelException;

        /**
         * @return the created lock
         */
        ILock createLock(String lockToken, String ownerName, boolean myLock) throws ModelException;

        /**
         * @param mountPointId to which the projects are attached
         * @return the found projects.
         */
        IProject[] findProjectsByMountPointId(int mountPointId) throws ModelException;

        /**
         * Finds the project by name.
         *
         * @param projectName to find.
         * @return the asset which is the root asset of the project.
         */
        IProject findProjectByName(int mountPointId, String projectName) throws ModelException;

        /**
         * @param lockId
         * @return the lock corresponding to the lockId
         */
        ILock findLockById(int lockId) throws ModelObjectNotFoundException;

        /**
         * @param mountPointIds   the mount points in which to search.
         * @param pathFilter      the paths to search (CSI defined paths). Could be null. If it's not null, at least one element needs to be provided.
         * @param onlyLockedByMe  Whether to return only the locked by me.
         * @return all the (filtered) locked assets.
         */
        IAsset[] findLockedAssets(Integer[] mountPointIds, Path[] pathFilter, boolean onlyLockedByMe)
                                                                                                     throws ModelException;

        /**
         * @param pathFilter array containing the paths we want to retrieve the assets from
         * @param assetType  the asset type
         * @return array of the assets that path is related to. Maybe null if nothing found
         * @throws ModelException
         */
        IAsset[] findAssetsByType(Path[] pathFilter, AssetTypeEnum assetType) throws ModelException;

        /**
         * @param mountPointId of the mountPoint we are going to search the asset for
         * @param assetType    the asset type
         * @return array of the assets that path is related to. Maybe null if nothing found
         * @throws ModelException
         */
        IAsset[] findAssetsByTypeAndMountPoint(int mountPointId, AssetTypeEnum assetType) throws ModelException;

        /**
         * Finds all assets stored in a mount point
         *
         * @param mountPointId of the mountPoint we are going to search the asset for
         * @return array of the assets that path is related to. Maybe null if nothing found
         * @throws ModelException
         */
        IAsset[] findAssetsByMountPoint(int mountPointId) throws ModelException;

        /**
         * @param asset
         * @return all the children of the asset.
         */
        IAsset[] findChildren(IAsset asset) throws ModelException;

        /**
         * Return the children contained in the specified range, and optionally filtered using a set of visibilities.
         *
         * @param asset      the asset
         * @param fromIndex  the index of the first child to return
         * @param count      the desired number of children to return
         * @param visibility the visibilities to filter on
         * @return the  range of children of the asset.
         */
        IAsset[] findChildren(IAsset asset, int fromIndex, int count, Visibility[] visibility) throws ModelException;

        /**
         * Declares only ModelObjectNotFoundException. AssetFactory.findAssetByVNodeId dereferences
         * the result directly.
         */
        IVNode findVNodeById(VNodeId vnodeId) throws ModelObjectNotFoundException;

        void createVNode(IVersion version) throws ModelException;

        /**
         * @return the ids of the working copies in the model
         * @param includeLocal
         */
        int[] findWorkingCopyIds(boolean includeLocal) throws ModelException;

        /**
         * @return the ids of the working copies in the model
         * @param mountId
         * @param includeLocal
         */
        int[] findWorkingCopyIds(int mountId, boolean includeLocal) throws ModelException;

        /**
         * @param mountId
         * @return the version ids of the mount point.
         */
        int[] findVersionIds(int mountId) throws ModelException;

        /**
         * @param projectId
         */
        void killHorizontalRefs(int projectId) throws ModelException;

        /**
         * @param mountId
         */
        void clearAssetsLocalContentETag(int mountId) throws ModelException;

        /**
         * @param parentId parent id
         * @param assetName asset's name
         * @return the asset
         * @throws ModelException
         */
        IAsset findAssetByParentIdAndName(int parentId, String assetName) throws ModelException;

        /**
         * @param mountPointId mountPoint's Id
         * @return the safe save assets and the temporary files
         */
        IAsset[] findSafeSaveAssets(int mountPointId);
    }
}
