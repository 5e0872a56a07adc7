/*
 * Looks up, creates and deletes persistence-model objects (mount points, assets, projects,
 * versions, vnodes, properties and locks) on behalf of the two factory interfaces it implements.
 * Finders either load an object by primary key through Session.currentSession().get, throwing when
 * it is absent, or run a named query whose single result may be null. Creators draw fresh ids from
 * the SequenceManager singleton, build the object, and register it with
 * UnitOfWork.currentUnitOfWork() through store, rewrapping HibernateException through
 * PersistenceExceptionFactory. A few bulk operations build query text in place and run it through
 * executeQuery or executeUpdate. Every method relies on a current session and, for writes, a
 * current unit of work being available to the calling code.
 */
package com.adobe.drive.data.persistence.factories;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.data.internal.model.Asset;
import com.adobe.drive.data.internal.model.AssetProperty;
import com.adobe.drive.data.internal.model.AssetReference;
import com.adobe.drive.data.internal.model.Lock;
import com.adobe.drive.data.internal.model.MountPoint;
import com.adobe.drive.data.internal.model.Project;
import com.adobe.drive.data.internal.model.SequenceManager;
import com.adobe.drive.data.internal.model.VNode;
import com.adobe.drive.data.internal.model.Version;
import com.adobe.drive.data.internal.model.VersionProperty;
import com.adobe.drive.data.internal.persistence.Session;
import com.adobe.drive.data.internal.persistence.UnitOfWork;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.PersistenceExceptionFactory;
import com.adobe.drive.data.persistence.api.IQuery;
import com.adobe.drive.data.persistence.api.IUnitOfWork;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;

/**
 * Factory to create and/or find model objects.
 */
public class AssetFactory implements com.adobe.drive.data.model.asset.AssetFactory.IFactory, MountPointFactory.IFactory {

    /**
     * Runs the parameterless named query and copies the list into an array, so an empty table
     * yields a zero-length array rather than null.
     */
    public IMountPoint[] findAllMountPoints() throws ModelException {
        IQuery<IMountPoint> query = Session.currentSession().getNamedQuery(
                "MountPoint.findAll");
        List<IMountPoint> result = query.list();
        return result.toArray(new IMountPoint[result.size()]);
    }

    /**
     * Loads by primary key with the int boxed; a missing row raises ModelObjectNotFoundException,
     * unlike the query-based finders below, which hand back null.
     */
    public IMountPoint findMountPointById(int id) throws ModelObjectNotFoundException, ModelException {
        IMountPoint result = Session.currentSession().get(MountPoint.class, new Integer(id));
        if (result == null) {
            throw new ModelObjectNotFoundException(MountPoint.class, id);
        }
        return result;
    }

    public IMountPoint findMountPointByLocalPath(Path localPath) throws ModelException {
        assert localPath != null : "localPath != null";

        // The caller's path is normalized with forceAbsolute and forcePathToFolder and rendered
        // with toString(false) before binding, so the query sees the normalized string rather than
        // the raw path.
        String path = localPath.forceAbsolute().forcePathToFolder().toString(false);
        IQuery<IMountPoint> query = Session.currentSession().getNamedQuery(
                "MountPoint.findByLocalPath");
        query.setParameter("localPath", path);
        // A null from get is treated as "no match" here and in findAssetByReference, so callers
        // must handle a null mount point.
        return (IMountPoint) query.get();
    }

    public IMountPoint findMountPointByRemoteUriAndUsername(URI remoteUri, String username)
            throws ModelException {
        assert remoteUri != null : "remoteUri != null";
        assert username != null : "username != null";

        // Both the remote URI and the username must match, so the same server mounted by two users
        // gives two separate mount points.
        IQuery<IMountPoint> query = Session.currentSession().getNamedQuery(
                "MountPoint.findByRemoteUriAndUsername");
        query.setParameter("remoteUri", remoteUri);
        query.setParameter("username", username);
        return (IMountPoint) query.get();
    }

    public IMountPoint findMountPointByServerGuidAndUsername(String serverGuid, String username)
            throws ModelException {
        assert serverGuid != null : "serverGuid != null";
        assert username != null : "username != null";

        IQuery<IMountPoint> query = Session.currentSession().getNamedQuery(
                "MountPoint.findByServerGuidAndUsername");
        query.setParameter("serverGuid", serverGuid);
        query.setParameter("username", username);
        return (IMountPoint) query.get();
    }

    /**
     * Returns every mount point for the server GUID regardless of user or active state;
     * findAssetByReference does its own active filtering on this result.
     */
    public IMountPoint[] findMountPointsByServerGuid(String serverGuid) throws ModelException {
        assert serverGuid != null : "serverGuid != null";

        IQuery<IMountPoint> query = Session.currentSession().getNamedQuery(
                "MountPoint.findByServerGuid");
        query.setParameter("serverGuid", serverGuid);
        List<IMountPoint> result = query.list();
        return result.toArray(new IMountPoint[result.size()]);
    }

    /**
     * localPath is not asserted and may be null; only server and username are required.
     */
    public IMountPoint createMountPoint(Path localPath, IServer server, String username)
            throws ModelException {
        assert server != null : "server != null";
        assert username != null : "username != null";

        try {
            // The id is taken from the sequence before construction because MountPoint receives it
            // in its constructor.
            int mountPointId = SequenceManager.getInstance().createMountPointId();
            MountPoint result = new MountPoint(mountPointId);
            result.setLocalPath(localPath);
            result.setServer(server);
            result.setUsername(username);
            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    public void remove(IMountPoint mountPoint) throws ModelException {
        assert mountPoint != null : "mountPoint != null";

        try {
            // Every VNode on the mount is deleted before the mount point itself, so no VNode is
            // left pointing at a mount point removed in the same unit of work.
            IQuery<VNode> query = Session.currentSession().getNamedQuery("VNode.findByMount");
            query.setParameter("mountId", mountPoint.getId());
            IUnitOfWork uow = UnitOfWork.currentUnitOfWork();
            for (VNode mo : query.list()) {
                // Each VNode deletion is attempted on its own and any exception is swallowed, so
                // one failing node neither stops the loop nor prevents the mount point deletion.
                try {
                    uow.deleteObject(mo);
                } catch(Exception e) { /* ignore */ }
            }
            uow.deleteObject(mountPoint);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * The cast to T is unchecked: the caller chooses T, and a stored asset of another subtype
     * fails with ClassCastException at the caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends IAsset> T findAssetById(int assetId) throws ModelObjectNotFoundException {
        IAsset result = Session.currentSession().get(Asset.class, new Integer(assetId));
        if (result == null) {
            throw new ModelObjectNotFoundException(Asset.class, assetId);
        }
        return (T) result;
    }

    /**
     * Parses the reference to get a server GUID, gathers the ids of the active mount points on
     * that server, then queries each mount in turn and returns the first asset found, or null when
     * none matches or no mount point is active.
     */
    public IAsset findAssetByReference(String reference) throws ModelObjectNotFoundException, ModelException {
        assert reference != null : "reference != null";
        // The empty initial list satisfies definite assignment for the loop after the try; on
        // normal exit it is always replaced, and on failure the method throws first.
        List<Integer> mountPointIds = Collections.emptyList();
        try {
            AssetReference assetReference = new AssetReference(reference);
            String serverGuid = assetReference.getServerGUID();
            IMountPoint[] mountPoints = findMountPointsByServerGuid(serverGuid);
            mountPointIds = new ArrayList<Integer>(mountPoints.length);
            for (IMountPoint mountPoint : mountPoints) {
                if (mountPoint.isActive()) {
                    mountPointIds.add(mountPoint.getId());
                }
            }
        } catch (ModelException e) {
            // Any ModelException from parsing the reference or finding mount points surfaces as
            // ModelObjectNotFoundException with the same message and cause.
            throw new ModelObjectNotFoundException(e.getMessage(), e);
        }
        // Mounts are tried in the order findMountPointsByServerGuid returned them; e.g. with
        // active mounts 3 and 7 and the asset only on 7, the query for 3 yields null and the one
        // for 7 returns the asset.
        for (Integer mountPointId : mountPointIds) {
            IQuery<IAsset> query = Session.currentSession().getNamedQuery("Asset.findByReference");
            query.setParameter("reference", reference);
            query.setParameter("mountPointId", mountPointId);
            IAsset result = (IAsset) query.get();
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Gives an existing version a new VNode on its asset's mount point; the version, not the
     * VNode, is passed to store.
     */
    public void createVNode(IVersion version) throws ModelException {
        assert version != null : "version != null";
        try {
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            VNode vnode = new VNode(vnodeId, version.getAsset().getMountPoint());
            // Both directions of the link are set so the version and its VNode refer to each
            // other.
            version.setVNode(vnode);
            vnode.setVersion(version);
            UnitOfWork.currentUnitOfWork().store(version);
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    public IVNode findVNodeById(VNodeId vnodeId) throws ModelObjectNotFoundException {
        assert vnodeId != null : "vnodeId != null";
        // The VNodeId is converted with toInt to serve as the primary key, and the same int is
        // reported in the exception.
        IVNode result = (IVNode) Session.currentSession()
                .get(VNode.class, vnodeId.toInt());
        if (result == null) {
            throw new ModelObjectNotFoundException(VNode.class, vnodeId.toInt());
        }
        return result;
    }

    public IAsset findAssetByRemoteId(int mountPointId, String remoteId) throws ModelException {
        assert remoteId != null : "remoteId != null";

        // The remote id "LOCAL" short-circuits to null without touching the session.
        if (remoteId.equals("LOCAL")) {
            return null;
        }

        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findByRemoteId", "query.findAssetByRemoteId");
        query.setParameter("mountPointId", mountPointId);
        query.setParameter("remoteId", remoteId);
        return (IAsset) query.get();
    }

    /**
     * Walks from the mount point's root down one segment at a time; e.g. for a/b it finds the
     * root, then the child "a" of the root, then the child "b" of "a"; if "a" is missing the loop
     * stops and null is returned.
     */
    public IAsset findAssetByPath(int mountPointId, Path path) throws ModelException {
        // The root is located by name, using Path.ROOT rendered with toString(false); a root path
        // returns this root directly, and a mount with no root gives null.
        IAsset result = findRootByMountPointIdAndName(mountPointId, Path.ROOT.toString(false));
        if (result != null && !path.isRoot()) {
            String[] pathSegments = path.segments();
            for (String name : pathSegments) {
                result = findAssetByParentIdAndName(result.getId(), name);
                if (result == null) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @param name the root name
     */
    private IAsset findRootByMountPointIdAndName(int mountPointId, String name) throws ModelException {
        assert name != null : "name != null";
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findRootByMountPointIdAndName",
                "findRootByMountPointIdAndName");
        query.setParameter("mountPointId", mountPointId);
        query.setParameter("name", name);
        return (IAsset) query.get();
    }

    /**
     * Creates a FILE asset together with a new VNode on the mount point; asset and VNode ids come
     * from separate sequences, and both creation and modification time start at creationDate.
     */
    public IAsset createAsset(IMountPoint mountPoint, String name, long creationDate)
            throws ModelException {
        assert mountPoint != null : "mountPoint != null";
        assert name != null : "name != null";
        try {

            // Two sequence calls per asset mean the asset id and its VNode id are allocated
            // independently and need not be equal.
            int assetId = SequenceManager.getInstance().createAssetId();
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            Asset result = new Asset(assetId, AssetTypeEnum.FILE, new VNode(vnodeId, mountPoint) );
            result.setName(name);
            result.setCreationTime(creationDate);
            result.setModificationTime(creationDate);

            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Identical to createAsset except for the FILE_LOCAL type, which findLockedAssets (via
     * Asset.findWorkingCopies) and findWorkingCopyIds treat separately from FILE.
     */
    public IAsset createLocalAsset(IMountPoint mountPoint, String name, long creationDate) throws ModelException {
        assert mountPoint != null : "mountPoint != null";
        assert name != null : "name != null";
        try {

            int assetId = SequenceManager.getInstance().createAssetId();
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            Asset result = new Asset(assetId, AssetTypeEnum.FILE_LOCAL, new VNode(vnodeId, mountPoint) );
            result.setName(name);
            result.setCreationTime(creationDate);
            result.setModificationTime(creationDate);

            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Only asset and key are asserted; value may be null and is passed to the AssetProperty
     * constructor unchanged.
     */
    public IAssetProperty createAssetProperty(IAsset asset, String key, Object value)
            throws ModelException {
        assert asset != null : "asset != null";
        assert key != null : "key != null";

        try {
            int propertyId = SequenceManager.getInstance().createAssetPropertyId();
            AssetProperty result = new AssetProperty(propertyId, asset, key, value);
            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Same steps as createAsset but with type FILE_CONTAINER.
     */
    public IAsset createAssetContainer(IMountPoint mountPoint, String name, long creationDate)
            throws ModelException {
        assert mountPoint != null : "mountPoint != null";
        assert name != null : "name != null";
        try {
            int assetId = SequenceManager.getInstance().createAssetId();
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            Asset result = new Asset(assetId, AssetTypeEnum.FILE_CONTAINER, new VNode(vnodeId, mountPoint));
            result.setName(name);
            result.setCreationTime(creationDate);
            result.setModificationTime(creationDate);
            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * The project id is drawn from the asset sequence, so projects and assets share one id space.
     */
    public IProject createProject(IMountPoint mountPoint, String name, long creationDate)
            throws ModelException {
        assert mountPoint != null : "mountPoint != null";
        assert name != null : "name != null";
        try {
            int projectId = SequenceManager.getInstance().createAssetId();
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            IProject result = new Project(projectId, new VNode(vnodeId, mountPoint));
            result.setName(name);
            ((Project) result).setCreationTime(creationDate);
            result.setModificationTime(creationDate);
            // The project is stored through an IModelObject cast, the same store call the other
            // creators use.
            UnitOfWork.currentUnitOfWork().store((IModelObject) result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * The new version gets its own VNode on the asset's mount point and is added to the asset with
     * the isHead flag before being stored; the asset must be an Asset instance for the cast.
     */
    public IVersion createVersion(IAsset asset, boolean isHead) throws ModelException {
        assert asset != null : "asset != null";

        try {
            int versionId = SequenceManager.getInstance().createVersionId();
            int vnodeId = SequenceManager.getInstance().createVNodeId();
            Version result = new Version(versionId, asset, new VNode(vnodeId, asset.getMountPoint()));
            ((Asset) asset).addVersion(result, isHead);
            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * Mirrors createAssetProperty but draws its id from the version-property sequence; value may
     * be null.
     */
    public IVersionProperty createVersionProperty(IVersion version, String key, Object value)
            throws ModelException {
        assert version != null : "version != null";
        assert key != null : "key != null";

        try {
            int propertyId = SequenceManager.getInstance().createVersionPropertyId();
            VersionProperty result = new VersionProperty(propertyId, version, key, value);
            UnitOfWork.currentUnitOfWork().store(result);
            return result;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    @Deprecated
    public boolean removeVersion(IVersion version) {
        try {
            // remove version from asset
            if (!((Asset) version.getAsset()).removeVersion(version)) {
                return false;
            }
            // delete version
            UnitOfWork.currentUnitOfWork().deleteObject(version);
            return true;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    /**
     * The lock is created standalone, not attached to any asset here; the last flag records
     * whether the calling user owns the lock.
     */
    public ILock createLock(String lockToken, String ownerName, boolean callingUserIsLockOwner)
            throws ModelException {
        assert lockToken != null : "lockToken != null";
        assert ownerName != null : "ownerName != null";

        try {
            int lockId = SequenceManager.getInstance().createLockId();
            Lock lock = new Lock(lockId);
            lock.setLockToken(lockToken);
            lock.setOwnerName(ownerName);
            lock.setMyLock(callingUserIsLockOwner);
            UnitOfWork.currentUnitOfWork().store(lock);
            return lock;
        } catch (HibernateException e) {
            throw PersistenceExceptionFactory.newPersistenceException(e);
        }
    }

    public ILock findLockById(int lockId) throws ModelObjectNotFoundException {
        // Primary-key lookup; a missing lock raises ModelObjectNotFoundException.
        ILock result = Session.currentSession().get(Lock.class, new Integer(lockId));
        if (result == null) {
            throw new ModelObjectNotFoundException(Lock.class, lockId);
        }
        return result;
    }

    /**
     * Runs one query for locked assets (all, or only those locked by the caller) across the given
     * mount ids and keeps those under a filter path; when onlyLockedByMe is set, FILE_LOCAL
     * working copies are also queried, filtered and appended.
     */
    public IAsset[] findLockedAssets(Integer[] mountPointIds, Path[] filter, boolean onlyLockedByMe) throws ModelException {
        assert mountPointIds != null : "mountPointIds != null";
        assert filter != null : "filter != null";

        String queryName = onlyLockedByMe ? "Asset.findLockedByMe" : "Asset.findLocked";
        List<IAsset> filteredAssets = new ArrayList<IAsset>();
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(queryName);
        // setParameterList binds the whole array as a collection parameter rather than a single
        // value.
        query.setParameterList("mountPointIds", mountPointIds);
        List<IAsset> result = query.list();

        for (IAsset asset : result) {
            if( filterApplies(asset, filter) ) {
                filteredAssets.add(asset);
            }
        }

        // The working-copy pass runs only for onlyLockedByMe, so a request for all locks returns
        // just the first query's matches.
        if( onlyLockedByMe ) {
            // looking at working copies
            query = Session.currentSession().getNamedQuery("Asset.findWorkingCopies");
            query.setParameterList("mountPointIds", mountPointIds);
            query.setParameter("localFileType", AssetTypeEnum.FILE_LOCAL);
            result = query.list();

            for (IAsset asset : result) {
                if( filterApplies(asset, filter) ) {
                    filteredAssets.add(asset);
                }
            }
        }

        return filteredAssets.toArray(new IAsset[filteredAssets.size()]);
    }

    /**
     * Queries VISIBLE assets of the given type across all mount points, then keeps only those
     * under one of the filter paths.
     */
    public IAsset[] findAssetsByType(Path[] filter, AssetTypeEnum type)
    												throws ModelException {
    	assert filter != null : "filter != null";
        assert type != null : "type != null";

        IQuery<IAsset> query = Session.currentSession().getNamedQuery("Asset.findByType");
        query.setParameter("type", type);
        query.setParameter("visibility", Visibility.VISIBLE);
        List<IAsset> result = query.list();

        List<IAsset> filteredAssets = new ArrayList<IAsset>(result.size());
        for (IAsset asset : result) {
            if( filterApplies(asset, filter) ) {
                filteredAssets.add(asset);
            }
        }

        return filteredAssets.toArray(new IAsset[filteredAssets.size()]);
    }

    /**
     * Exclude invisible assets
     */
	public IAsset[] findAssetsByTypeAndMountPoint(int mountPointId,
									AssetTypeEnum type) throws ModelException {

        // Binds VISIBLE as the javadoc says; unlike findAssetsByType there is no path filtering.
        IQuery<IAsset> query = Session.currentSession().getNamedQuery("Asset.findAssetsByTypeAndMountPoint");
        query.setParameter("mountPointId", mountPointId);
        query.setParameter("type", type);
        query.setParameter("visibility", Visibility.VISIBLE);
        List<IAsset> result = query.list();

        return result.toArray(new IAsset[result.size()]);
	}

	/**
	 * Returns all assets on the mount with no visibility or path restriction.
	 */
	public IAsset[] findAssetsByMountPoint(int mountPointId) throws ModelException {

        IQuery<IAsset> query = Session.currentSession().getNamedQuery("Asset.findAssetsByMountPoint");
        query.setParameter("mountPointId", mountPointId);
        List<IAsset> result = query.list();

        return result.toArray(new IAsset[result.size()]);
		}

    /**
     * Returns true when the asset's path starts with any filter path; e.g. with filters /p/a and
     * /p/b, an asset at /p/b/x.psd fails the first test and passes the second. An empty filter
     * array, an UNLISTED asset, a null path or a getPath that throws all yield false.
     */
    private boolean filterApplies(IAsset asset, Path[] filterPaths) {
        assert asset != null : "asset != null";
        assert filterPaths != null : "filterPaths != null";

        boolean ret = false;
        Path assetPath = null;

        // Any exception from getPath excludes the asset instead of propagating, so one unresolved
        // path does not abort the whole search.
        try {
            assetPath = asset.getPath();
        } catch (Exception e) {
            return false;
        }

        if( asset.getVisibility() == Visibility.UNLISTED || assetPath == null ) {
            return ret;
        }

        for( Path filterPath : filterPaths ) {
            ret = assetPath.startsWith(filterPath);
            // Breaking on the first match keeps ret true; without it a later non-matching filter
            // would overwrite it with false.
            if( true == ret  ) {
                break;
            }
        }

        return ret;
    }

    /**
     * Returns every project on the mount point as an array, empty when there are none.
     */
    public IProject[] findProjectsByMountPointId(int mountPointId) throws ModelException {
        IQuery<IProject> query = Session.currentSession().getNamedQuery(
                "Asset.findProjectsByMountPoint");
        query.setParameter("mountPointId", mountPointId);
        List<IProject> result = query.list();
        return result.toArray(new IProject[result.size()]);
    }

    /**
     * Null from get means the mount has no project with that name.
     */
    public IProject findProjectByName(int mountPointId, String name) throws ModelException {
        assert name != null : "name != null";

        IQuery<IProject> query = Session.currentSession().getNamedQuery(
                "Asset.findProjectByName");
        query.setParameter("mountPointId", mountPointId);
        query.setParameter("name", name);
        return (IProject) query.get();
    }

    /**
     * Returns all children of the asset without paging or visibility filtering.
     */
    public IAsset[] findChildren(IAsset asset) throws ModelException {
        assert asset != null : "asset != null";
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findChildren", "query.findChildren");
        query.setParameter("parentId", asset.getId());
        List<IAsset> result = query.list();
        return result.toArray(new IAsset[result.size()]);
    }

    /**
     * Paged variant: offset is the first row and count the maximum rows, restricted to the given
     * visibilities; e.g. offset 20 and count 10 return at most rows 21 to 30 of the result.
     */
    public IAsset[] findChildren(IAsset asset, int offset, int count, Visibility[] visibilities) throws ModelException {
        assert asset != null : "asset != null";
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findChildrenVisibility", "query.findChildren2");
        query.setParameter("parentId", asset.getId());
        query.setParameterList("visibilities", visibilities);
        query.setFirstResult(offset);
        query.setMaxResults(count);
        List<IAsset> result = query.list();
        return result.toArray(new IAsset[result.size()]);
    }

    /**
     * Binds both the name's String.hashCode() value and the name itself, so the query receives the
     * hash as a separate parameter next to the exact name.
     */
    public IAsset findAssetByParentIdAndName(int parentId, String name) throws ModelException {
        assert name != null : "name != null";
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findAssetByParentIdAndName", "query.findAssetByParentIdAndName");
        query.setParameter("parentId", parentId);
        query.setParameter("nameHash", name.hashCode());
        query.setParameter("name", name);
        return (IAsset) query.get();
    }

    public IVersion findVersionById(int versionId) throws ModelObjectNotFoundException {
        // Primary-key lookup that throws when the version is absent.
        IVersion result = Session.currentSession().get(Version.class, new Integer(versionId));
        if (result == null) {
            throw new ModelObjectNotFoundException(Version.class, versionId);
        }
        return result;
    }

    /**
     * Several versions may share one remote file handle, hence the array; no match gives an empty
     * array, never the declared exception.
     */
    public IVersion[] findVersionByRemoteFileHandle(int remoteFileHandle) throws ModelObjectNotFoundException {
        IQuery<IVersion> query = Session.currentSession().getNamedQuery("Version.findVersionByRemoteFileHandle");
        query.setParameter("remoteFileHandle", remoteFileHandle);
        List<IVersion> result = query.list();
        return result.toArray(new IVersion[result.size()]);
    }

    /**
     * Uses get, so no match returns null even though ModelObjectNotFoundException is declared.
     */
    public IVersion findVersionByAssetIdAndVersionNum( int assetId, int versionNumber) throws ModelObjectNotFoundException {
        IQuery<IVersion> query = Session.currentSession().getNamedQuery("Version.findVersionByAssetIdAndVersionNum");
        query.setParameter("assetId", assetId);
        query.setParameter("versionNumber", versionNumber);
        return (IVersion) query.get();
    }

    public int[] findWorkingCopyIds(boolean includeLocal) throws ModelException {
        // Builds HQL in place instead of a named query so the type restriction can be appended
        // only when needed.
        final StringBuilder query = new StringBuilder(100);
        final Map<String,Object> params = new HashMap<String,Object>();

        query.append("SELECT asset.workingCopyId FROM Asset AS asset ");
        query.append("WHERE asset.workingCopyId IS NOT NULL ");

        // Without includeLocal only FILE assets count, so FILE_LOCAL and any other types with a
        // working copy id are left out.
        if (!includeLocal) {
            query.append("AND asset.type = :type ");
            params.put("type", AssetTypeEnum.FILE);
        }

        List result = Session.currentSession().executeQuery(query.toString(), params);
        int[] primitive = new int[result.size()];
        int i = 0;
        // Each row is a single Integer column, unboxed into the primitive array in result order.
        for (Object item : result) {
            primitive[i++] = ((Integer)item).intValue();
        }

        return primitive;
    }

    public int[] findWorkingCopyIds(int mountPointId, boolean includeLocal) throws ModelException {
        final StringBuilder query = new StringBuilder(100);
        final Map<String,Object> params = new HashMap<String,Object>();

        query.append("SELECT asset.workingCopyId FROM Asset AS asset ");
        query.append("WHERE asset.workingCopyId IS NOT NULL ");
        // Same as the overload above but restricted to assets whose VNode lies on the given mount
        // point.
        query.append("AND asset.vnode.mountPointId = :mountPointId ");
        params.put("mountPointId", mountPointId);

        if (!includeLocal) {
            query.append("AND asset.type = :type ");
            params.put("type", AssetTypeEnum.FILE);
        }

        List result = Session.currentSession().executeQuery(query.toString(), params);
        int[] primitive = new int[result.size()];
        int i = 0;
        for (Object item : result) {
            primitive[i++] = ((Integer)item).intValue();
        }

        return primitive;
    }

    public int[] findVersionIds(int mountPointId) throws ModelException {
        final StringBuilder query = new StringBuilder(100);
        final Map<String,Object> params = new HashMap<String,Object>();

        query.append("SELECT version.id FROM Version AS version ");
        query.append("WHERE version.vnode.mountPointId = :mountPointId ");
        params.put("mountPointId", mountPointId);

        List result = Session.currentSession().executeQuery(query.toString(), params);
        // Empty results return early with a zero-length array.
        if (result.size() == 0) {
            return new int[0];
        }

        // The rows are copied into Integer[] before unboxing, which relies on every row being an
        // Integer.
        Integer[] objects = (Integer[])result.toArray(new Integer[result.size()]);
        int[] primitive = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            primitive[i] = (objects[i]).intValue();
        }
        return primitive;
    }

    public void setMountPointsAsDeactivated() throws ModelException {
        // Deactivates every mount point and clears every local path in one statement, without
        // parameters.
        Session.currentSession().executeUpdate(
                "UPDATE MountPoint SET active = false, localpath = NULL",
                new HashMap<String,Object>());
    }

    public void killHorizontalRefs(int projectId) throws ModelException {
        // Clears the cross-asset links of one project: linkedAssetId on its assets and
        // baseVersionId on the versions of those assets; the project id is an int concatenated
        // into the statement text.
        String[] commands = new String[] {
                "UPDATE Asset SET linkedAssetId = NULL WHERE projectId = " + projectId,
                "UPDATE Version SET baseVersionId = NULL WHERE assetId IN (SELECT id FROM Asset WHERE projectId = " + projectId + ')'
        };

        for (String cmd : commands) {
            int affected = Session.currentSession().executeUpdate(cmd, new HashMap<String,Object>());
            // Each statement's affected-row count is logged only when DEBUG is enabled, so the
            // message string is built only then.
            if (LOG.isLogging(Level.DEBUG)) {
                LOG.debug("killHorizontalRefs: Statement \"" + cmd + "\", Affected: " + affected);
            }
        }
    }

    public void clearAssetsLocalContentETag(int mountId) throws ModelException {
        // Clears localContentETag on the assets referenced by VNodes on the mount; the int mount
        // id is concatenated into the statement.
        String cmd = "UPDATE Asset SET localContentETag = NULL WHERE id IN " +
                "(SELECT asset FROM VNode WHERE mountPointId =" + mountId + ")";
        Session.currentSession().executeUpdate(cmd, Collections.<String,Object>emptyMap());
    }

    /**
     * Returns the mount's assets whose visibility is SAFESAVE_PENDING.
     */
    public IAsset[] findSafeSaveAssets(int mountPointId)  {
        IQuery<IAsset> query = Session.currentSession().getNamedQuery(
                "Asset.findByMountPointAndVisibility");
        query.setParameter("mountPointId", mountPointId);
        query.setParameter("visibility", Visibility.SAFESAVE_PENDING);
        List<IAsset> result = query.list();
        return result.toArray(new IAsset[result.size()]);
    }

    /**
     * Logger used by killHorizontalRefs for its DEBUG output.
     */
    private static final Logger LOG = Logger.getLogger(AssetFactory.class);
}
