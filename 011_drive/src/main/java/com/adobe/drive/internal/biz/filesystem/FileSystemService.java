/*
 * Serves file-system requests by calling the mount, metadata and content managers inside the
 * persistence runner. The requests are mount, directory listing, stat, lookup, open, read, write,
 * close, create, delete, rename, timestamps, truncation and extended attributes. Most operations
 * are wrapped in an FSCallable or FSRunnable and passed through run or runWithTransaction, which
 * set a FlushMode for the call and turn a DriveException into a FileSystemException with an errno
 * through wrapException. Shared maps tie node ids together across calls: lookup, create and write
 * point an asset node at its working copy or head version node, and open stores the content handle
 * that read, write and close later fetch through getHandle. So open normally has to come before
 * read, write and close on the same node; only Windows, or calls where isCallFromId() is true, get
 * an implicit open.
 */
package com.adobe.drive.internal.biz.filesystem;

import static com.adobe.drive.core.progress.ProgressMonitorFactory.getNullProgressMonitor;
import static com.adobe.drive.data.model.identity.Identities.createAssetIdentity;
import static java.lang.Math.max;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IGetParentInfo;
import com.adobe.drive.biz.filesystem.IMountInfo;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.biz.filesystem.IStatInfoEx;
import com.adobe.drive.biz.filesystem.XAttrResult;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.OperationNotSupportedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.manager.resolvables.MountPointResolvable;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.DeprecatedAssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.persistence.OptimisticLockException;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.FlushMode.MODE;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;
import com.adobe.drive.data.persistence.api.PersistenceRunner;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides file system operations.
 */
public class FileSystemService implements IFileSystemService {

    private static final Logger LOGGER = Logger.getLogger(FileSystemService.class);
    /**
     * Folder path under which lookup resolves numbered version names and getParent places versions
     * that are neither head nor working copy.
     */
    private static final Path VERSION_PATH = Path.newInstance("/.versions", false);
    /**
     * Matches a version file name: leading digits as group 1, optionally followed by a dot and any
     * suffix; "12.psd" and "12" both give 12, while "v12" or "12x" do not match.
     */
    private static final Pattern VERSION_NAME = Pattern.compile("(\\d+)(?:\\..+)?");
    /**
     * Extended attribute names read by createStatInfoEx: the finder info is fetched into a 32-byte
     * buffer, and the resource fork only for its total size.
     */
    private static final String COM_APPLE_RESOURCE_FORK = "com.apple.ResourceFork";
    private static final String COM_APPLE_FINDER_INFO = "com.apple.FinderInfo";

    /**
     * Content handle per node id, filled by open (for the current node and, through
     * updateAssetIdFileHandle, for every recorded version of the same asset) and removed by close;
     * getHandle and getHandle1 read it.
     */
    private final Map<VNodeId,Integer> assetIdFileHandle = new ConcurrentHashMap<VNodeId, Integer>();
    /**
     * Maps an asset node id to the version node id (working copy, else head) that reads and writes
     * should reach; getCurrentNodeId returns the key itself when there is no entry.
     */
    private final Map<VNodeId,VNodeId> currNodeIdAndAssetIdMapping = new ConcurrentHashMap<VNodeId,VNodeId>();
    /**
     * Holds the version node an asset pointed at before lookup saw it switch to another version;
     * read and close fall back to that version's handle when the current one fails.
     */
    private final Map<VNodeId,VNodeId> previousNodeIdAndAssetIdMapping = new ConcurrentHashMap<VNodeId,VNodeId>();
    /**
     * Maps the node id exactly as passed to open to the version node opened while isCallFromId()
     * was true off macOS; read prefers this entry over the current mapping, and close drops it.
     */
    private Map<VNodeId,VNodeId> indesignMap = new ConcurrentHashMap<VNodeId, VNodeId>();
    private IMountManager mountManager;
    private IContentManager contentManager;
    private IMetadataManager metadataManager;
    private IPersistenceRunner persistenceRunner;

    @Override
    public final VNodeId mount(final String serverGuid, final Path localPath, final String username, final String password) throws FileSystemException {
        // Mounts the server, then returns the vnode id of the mount point's root asset, which the
        // caller uses as the starting parent for lookup and dir.
        return runWithTransaction(new FSCallable<VNodeId>() {
            @Override
            public VNodeId execute() throws DriveException, FileSystemException {
                IMountPoint mountPoint = mountManager.mount(serverGuid, null, localPath, username, password, ConnectionType.Unspecified);
                VNodeId result = metadataManager.getAsset(getNullProgressMonitor(), mountPoint.getId(), Path.ROOT).getVNodeId();
                return result;
            }
        });
    }

    /**
     * Resolves an id through currNodeIdAndAssetIdMapping; ids without an entry, such as version
     * node ids, pass through unchanged, so each operation can call it on any id it receives.
     */
    private VNodeId getCurrentNodeId(VNodeId assetId){
        VNodeId versionId=null;
        versionId = currNodeIdAndAssetIdMapping.get(assetId);
        if(versionId == null){
            return assetId;
        }
        return versionId;

    }

    @Override
    public final void umount(VNodeId nodeId) throws FileSystemException {
        // Runs outside the persistence runner; a DriveException is logged and swallowed, so a
        // failed umount is not reported to the caller.
        try {
            mountManager.umount(MountPointResolvable.fromVNodeId(nodeId));
        } catch (DriveException e) {
            LOGGER.error("umount() threw exception", e);
        }
    }

    @Override
    public final IMountInfo[] listMounts() throws FileSystemException {
        // Runs outside the persistence runner and manages its own unit of work: success commits,
        // and a DriveException or RuntimeException rolls back and releases the session before
        // propagating.
        startWork();
        try {
            IMountPoint[] mountPoints = mountManager.getActiveMountPoints();
            ArrayList<IMountInfo> mountInfo = new ArrayList<IMountInfo>(mountPoints.length);
            for (IMountPoint mountPoint : mountPoints) {
                IServer server = mountPoint.getServer();
                MountInfo info = new MountInfo();
                // With a null server the URI stays unset, and the host fallback for the server
                // name applies only if getServerUri() is nevertheless non-null.
                if (server != null) {
                    info.setServerUri(server.getUrl());
                }
                info.setUserName(mountPoint.getUsername());
                if (server != null) {
                    info.setServerName(server.getName());
                } else if (info.getServerUri() != null) {
                    info.setServerName(info.getServerUri().getHost());
                }
                // The root node id is found the same way mount computes its return value, so it
                // matches the id a caller got from mount.
                info.setRootNode(metadataManager.getAsset(getNullProgressMonitor(), mountPoint.getId(), Path.ROOT).getVNodeId());
                mountInfo.add(info);
            }
            commitWork();
            return mountInfo.toArray(new MountInfo[mountInfo.size()]);
        } catch (DriveException e) {
            rollbackWork();
            throw wrapException(e);
        } catch (RuntimeException e) {
            rollbackWork();
            throw e;
        }
    }

    @Override
    public final boolean dir(final VNodeId nodeId, final int offset, final int count, final List<IStatInfo> entries) throws FileSystemException {
        // Directory entries are numbered by offset: offset 0 yields "." and then "..", offset 1
        // yields only ".." (case 0 falls through into case 1), and offsets 2 and up index the
        // children, shifted by the two dot entries.
        FSCallable<Boolean> callable = new FSCallable<Boolean>() {
            @Override
            public Boolean execute() throws DriveException {
                VNodeId currentNodeId = getCurrentNodeId(nodeId);
                // Only containers can be listed; anything else raises INVALID_PARAMETER, which
                // wrapException reports as EIO.
                IAsset asset = metadataManager.getCachedAsset(getNullProgressMonitor(), currentNodeId);
                if(asset.getType() != AssetTypeEnum.FILE_CONTAINER) {
                    throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Not a folder: " + asset);
                }
                switch(offset) {
                    case 0:
                        entries.add(getMyInfo(asset));
                    case 1:
                        entries.add(getParentInfo(asset));
                }
                // When the entries already fill the request, the list is trimmed to count and true
                // is returned so the caller asks again; e.g. offset 0 with count 1 adds "." and
                // "..", then removes "..".
                if(count <= entries.size()) {
                    while(count < entries.size()) {
                        entries.remove(entries.size() - 1);
                    }
                    return true;
                }
                // Child index is the offset minus the two dot entries, and realcount is what
                // remains of count; e.g. offset 0 and count 10 give realoffset 0 and realcount 8,
                // while offset 5 gives realoffset 3.
                int realoffset = max(0, offset - 2);
                int realcount = count - entries.size();
                // For the first child page, all children are fetched and filtered by isListed, and
                // the return says whether listed children remain. Example: 3 listed children with
                // realcount 8 give limit 3, all three are added, and false is returned.
                if(realoffset == 0) {
                    IAsset[] rawChildren = metadataManager.getChildren(getNullProgressMonitor(), createAssetIdentity(asset), null);
                    List<IAsset> children = new ArrayList<IAsset>(rawChildren.length);
                    for(IAsset child : rawChildren) {
                        if(child.isListed()) {
                            children.add(child);
                        }
                    }
                    int childCount = children.size();
                    int limit = Math.min(realoffset + realcount, childCount);
                    int pos = realoffset;
                    while(pos < limit) {
                        entries.add(createStatInfo(children.get(pos++)));
                    }
                    boolean doContinue = pos < childCount;
                    return doContinue;
                } else {
                    // Later pages ask the model for a window of VISIBLE children and return true
                    // whenever any arrived, so the caller stops only after an empty page.
                    try {
                        Visibility[] listed = {Visibility.VISIBLE};
                        IAsset[] rawChildren = AssetFactory.findChildren(asset, realoffset, realcount, listed);
                        for(IAsset child : rawChildren) {
                            entries.add(createStatInfo(child));
                        }
                        return rawChildren.length > 0;
                    } catch(ModelException e) {
                        // ModelException from the model is reported as SERVICE_INTERNAL_ERROR,
                        // which the runner maps to EIO.
                        throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
                    }
                }
            }

            @Override
            public void onRetry(int retryCount) {
                entries.clear();
            }

            private IStatInfo getMyInfo(IAsset asset) throws DriveException {
                StatInfo info = createStatInfo(asset);
                info.setName(".");
                return info;
            }

            private IStatInfo getParentInfo(IAsset asset) throws DriveException {
                // For an asset without a parent, ".." describes the asset itself.
                IAsset parent = asset.getParent();
                StatInfo info = createStatInfo(parent != null ? parent : asset);
                info.setName("..");
                return info;
            }
        };
        return run(callable, MODE.COMMIT);
    }

    @Override
    public final IStatInfo stat(final VNodeId nodeId) throws FileSystemException {
        return stat(nodeId, false);
    }

    @Override
    public final IStatInfo stat(final VNodeId nodeId, final boolean extended) throws FileSystemException {
        // Asset nodes are described through their working copy or head version, and version nodes
        // directly with an empty name; any other node type raises INVALID_PARAMETER, which callers
        // see as EIO.
        return runWithTransaction(new FSCallable<IStatInfo>() {
            @Override
            public IStatInfo execute() throws DriveException {
                VNodeId currentNodeId = getCurrentNodeId(nodeId);
                IVNode node = metadataManager.getCachedVNode(getNullProgressMonitor(), currentNodeId);
                switch(node.getType()) {
                    case ASSET_NODE:
                        // The extended variants add finder info and resource fork size on top of
                        // the same basic fields.
                        return extended ? createStatInfoEx(node.getAsset()) : createStatInfo(node.getAsset());
                    case VERSION_NODE:
                        return extended ? createStatInfoEx(node.getVersion(), "") : createStatInfo(node.getVersion(), "");
                    default:
                        throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Unsupported node type "
                            + node.getType() + " for ID " + nodeId);
                }
            }
        }, MODE.COMMIT);
    }

    @Override
    public final IStatFSInfo statFS(final VNodeId nodeId) throws FileSystemException {
        // Space figures come from the server of the node's mount point, looked up by the server's
        // guid and converted by createStatFSInfo.
        return runWithTransaction(new FSCallable<IStatFSInfo>() {
            @Override
            public IStatFSInfo execute() throws DriveException {
                VNodeId currentNodeId = getCurrentNodeId(nodeId);
                IVNode node = metadataManager.getCachedVNode(getNullProgressMonitor(), currentNodeId);
                String uuid = node.getMountPoint().getServer().getGuid();
                Map<String, Object> details = metadataManager.getServerDetails(uuid);
                return createStatFSInfo(details);
            }
        },  MODE.COMMIT);
    }

    @Override
    public final IStatInfo lookup(final VNodeId parentNodeId, final String name) throws FileSystemException {
        return lookup(parentNodeId, name, false);
    }

    @Override
    public final IStatInfo lookup(final VNodeId parentNodeId, final String name, final boolean extended) throws FileSystemException {
        // Resolves one name in a directory in three ways: numbered names inside the version
        // folder, ".." as the directory's own parent, and any other name as a child asset. Returns
        // null when nothing matches.
        return runWithTransaction(new FSCallable<IStatInfo>() {
            @Override
            public IStatInfo execute() throws DriveException {
                VNodeId currVnodeId = getCurrentNodeId(parentNodeId);
                IAsset parent = metadataManager.getCachedAsset(getNullProgressMonitor(), currVnodeId);
                Path parentPath = parent.getPath();
                IStatInfo info = null;
                // When the parent is the /.versions folder and its creation time is 0, the name is
                // read as a version id, e.g. "42.psd" finds version 42. A name that does not match
                // the pattern yields null, and a number too large for int raises
                // NumberFormatException, reported as INVALID_PARAMETER.
                if(VERSION_PATH.equals(parentPath) && parent.getCreationTime() == 0L) {
                    try {
                        Matcher m = VERSION_NAME.matcher(name);
                        if(m.matches()) {
                            IVersion child = metadataManager.getVersion(getNullProgressMonitor(), Integer.parseInt(m.group(1)));
                            // createStatInfo sets the inode to the asset's vnode id, so it is
                            // replaced here by the version's own id, making later stat, open and
                            // read calls on this entry reach that version.
                            if(extended) {
                                info = createStatInfoEx(child, name);
                                ((StatInfoEx)info).setInode(child.getVNodeId());
                            } else {
                                info = createStatInfo(child, name);
                                ((StatInfo)info).setInode(child.getVNodeId());
                            }
                        }
                    } catch(NumberFormatException e) {
                        throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, e);
                    }
                } else if(!name.equals("..")) {
                    IAsset child = metadataManager.getAsset(getNullProgressMonitor(), parent.getId(), name, parent.getRemoteId());
                    if(child != null && child.isAccessible()) {
                        // The working copy wins over the head. The asset id is remapped to that
                        // version so later calls on the asset id reach it. If the old mapping
                        // pointed at a different version, that version is kept in
                        // previousNodeIdAndAssetIdMapping for the read and close fallbacks.
                        IVersion version = child.hasWorkingCopy() ? child.getWorkingCopy() : child.getHeadVersion();
                        if ( version!= null){
                            if(currNodeIdAndAssetIdMapping.containsKey(child.getVNodeId())){
                                VNodeId currId = currNodeIdAndAssetIdMapping.get(child.getVNodeId());
                                if(!currId.equals(version.getVNodeId())){
                                    previousNodeIdAndAssetIdMapping.put(child.getVNodeId(),currId);
                                }
                            }
                            currNodeIdAndAssetIdMapping.put(child.getVNodeId(),version.getVNodeId());

                        }
                        info = extended ? createStatInfoEx(child) : createStatInfo(child);
                    }
                } else if (!parentPath.isRoot()) {
                    // ".." resolves to the directory's own parent; at the mount root info stays
                    // null.
                    info = extended ? createStatInfoEx(parent.getParent()) : createStatInfo(parent.getParent());
                }
                return info;
            }
        },  MODE.COMMIT);
    }

    @Override
    public final IStatInfo lookupByPath(final VNodeId rootId, final String path) throws FileSystemException {
        return lookupByPath(rootId, path, false);
    }

    @Override
    public final IStatInfo lookupByPath(final VNodeId rootId, final String path, final boolean extended) throws FileSystemException {
        // Only rootId's mount point is used: getAsset resolves the path from that mount point. A
        // missing or inaccessible asset yields null.
        return runWithTransaction(new FSCallable<IStatInfo>() {
            @Override
            public IStatInfo execute() throws DriveException {
                VNodeId currentNodeId = getCurrentNodeId(rootId);
                IAsset root = metadataManager.getCachedAsset(getNullProgressMonitor(), currentNodeId);
                IAsset asset = metadataManager.getAsset(getNullProgressMonitor(), root.getMountPointId(), Path.newInstance(path, false));
                if(asset != null && asset.isAccessible()) {
                    return extended ? createStatInfoEx(asset) : createStatInfo(asset);
                }
                return null;
            }
        });
    }

    @Override
    public IGetParentInfo getParent(final VNodeId nodeId) throws FileSystemException {
        return runWithTransaction(new FSCallable<IGetParentInfo>() {
            @Override
            public IGetParentInfo execute() throws DriveException {
                VNodeId currentNodeId = getCurrentNodeId(nodeId);
                IVNode node = metadataManager.getCachedVNode(getNullProgressMonitor(), currentNodeId);
                // An asset node's parent is its parent asset, and the entry name is the asset's
                // name.
                if (node.getType() == IVNode.Type.ASSET_NODE) {
                    IAsset asset = node.getAsset();
                    VNodeId parentId = asset.getParent().getVNodeId();
                    String name = asset.getName();
                    return makeInfo(parentId, name);
                }
                // A version that is neither head nor working copy appears in the /.versions folder
                // under a name that lookup's VERSION_NAME pattern maps back to the same version
                // id.
                IVersion version = node.getVersion();
                IAsset asset = version.getAsset();
                boolean isHead = version.equals(asset.getHeadVersion());
                boolean isWorkingCopy = version.isWorkingCopy();
                if (!isHead && !isWorkingCopy) {
                    IAsset versionsFolder = metadataManager.getAsset(getNullProgressMonitor(), node.getMountPointId(), VERSION_PATH);
                    VNodeId parentId = versionsFolder.getVNodeId();
                    String name = createFileNameForVersion(version);
                    return makeInfo(parentId, name);
                }
                // Head and working-copy versions appear under the asset's own name in the asset's
                // folder.
                VNodeId parentId = asset.getParent().getVNodeId();
                String name = asset.getName();
                return makeInfo(parentId, name);
            }

            // Builds the version id plus the extension of the asset name. Version 7 of "logo.ai"
            // gives "7.ai", of "README" gives "7", and of ".cfg" gives "7.cfg", because the last
            // dot is at index 0.
            private String createFileNameForVersion(IVersion version) {
                int versionId = version.getId();
                String assetName = version.getAsset().getName();
                StringBuilder fileName = new StringBuilder();
                fileName.append(versionId);
                int pos = assetName.lastIndexOf('.');
                if (pos != -1) {
                    fileName.append(assetName.substring(pos));
                }
                return fileName.toString();
            }

            private IGetParentInfo makeInfo(final VNodeId id, final String name) {
                return new IGetParentInfo() {
                    @Override
                    public String getName() {
                        return name;
                    }
                    @Override
                    public VNodeId getInode() {
                        return id;
                    }
                };
            }
        });
    }

    @Override
    public final void open(final VNodeId nodeId, final int flags) throws FileSystemException {

        // Only version nodes can be opened; an asset id works only once
        // currNodeIdAndAssetIdMapping points it at a version, and otherwise raises
        // INVALID_PARAMETER.
        int fileHandle = runWithTransaction(new FSCallable<Integer>() {
            @Override
            public Integer execute() throws DriveException, FileSystemException {

                OpenFlags openFlags = new OpenFlags();
                // Bit tests on flags: any bit of mask 3 requests write, 0x400 requests truncate,
                // and 8 requests append; e.g. 0x403 opens for writing with truncation, and 0 sets
                // none of the three.
                openFlags.setWrite((flags & 3) != 0);
                openFlags.setTruncate((flags & 0x400) != 0);
                openFlags.setAppend((flags & 8) != 0);

                IVNode node = metadataManager.getCachedVNode(getNullProgressMonitor(), getCurrentNodeId(nodeId));
                if(node.getType() == IVNode.Type.ASSET_NODE) {
                    throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Asset VNode passed to open: " + nodeId);
                }
                IVersion version = node.getVersion();

                // remember the version opened by InDesign
                if (!FileUtil.isMacOS() && metadataManager.isCallFromId()){
                    // Keyed by the id as passed, not the current id, so read and close must be
                    // called with that same id to find the entry.
                    indesignMap.put(nodeId, version.getVNodeId());
                }

                return contentManager.open(version, openFlags);
            }
        });
        // A handle of Integer.MAX_VALUE is not recorded, so a later getHandle treats the node as
        // unopened. Otherwise the handle is first copied to other recorded versions of the same
        // asset, then stored for the current node.
        if (fileHandle != Integer.MAX_VALUE) {
            updateAssetIdFileHandle(nodeId, fileHandle);
            assetIdFileHandle.put(getCurrentNodeId(nodeId), fileHandle);
        }
    }

    /**
     * Fallback for read. With no previous version recorded for nodeId, the original error is
     * rethrown as an errno. Otherwise the range is read through the previous version's handle,
     * which must still be open or getHandle raises a new error.
     */
    private final ByteBuffer readPreviousVersionContent(VNodeId nodeId, long offset, int length, DriveException e) throws FileSystemException{

        try {
            VNodeId previousNodeId =  previousNodeIdAndAssetIdMapping.get(nodeId);
            if(previousNodeId == null){
                throw wrapException(e);
            }
            return contentManager.read(getHandle(previousNodeId), offset, length);
        } catch (DriveException ex) {
            throw wrapException(ex);
        }

    }

    @Override
    public final ByteBuffer read(final VNodeId nodeId, final long offset, final int length) throws FileSystemException {
        // Runs outside the persistence runner. Nodes in indesignMap read from the version recorded
        // at open through getHandle1, which never opens implicitly. Other nodes read from their
        // current version, and any DriveException falls back to the previous version.
        try {
            if (indesignMap.containsKey(nodeId)) {
                VNodeId versionId = indesignMap.get(nodeId);
                return contentManager.read(getHandle1(versionId), offset, length);
            }
            return contentManager.read(getHandle(getCurrentNodeId(nodeId)), offset, length);
        } catch (DriveException e){
            return readPreviousVersionContent(nodeId,offset, length, e);
        }
    }

    @Override
    public final void write(final VNodeId nodeId, final long offset, final ByteBuffer bytes) throws FileSystemException {
        runWithTransaction(new FSRunnable() {
            @Override
            public void execute() throws DriveException, FileSystemException{
                IAsset curAsset = metadataManager.getCachedAsset(getNullProgressMonitor(), getCurrentNodeId(nodeId));
                // Only assets that are not containers and not FILE_LOCAL, have no working copy,
                // and are written while isCallFromId() is true get checked out before the write.
                if (curAsset != null && !curAsset.isContainer() && curAsset.getType() != AssetTypeEnum.FILE_LOCAL){
                    if (metadataManager.isCallFromId() && !curAsset.hasWorkingCopy()){
                        List<IAsset> assets = new LinkedList<IAsset>();
                        assets.add(curAsset);
                        try {

                            Properties checkOutProperties = new Properties();
                            checkOutProperties.put("force", false);
                            // Order matters: the handle on the old version is closed, the checkout
                            // creates the working copy, the node is remapped to it, and open gets
                            // a handle on the working copy, which the write below then finds
                            // through getCurrentNodeId.
                            close(nodeId);
                            contentManager.checkOut(getNullProgressMonitor(), assets, checkOutProperties, null);
                            currNodeIdAndAssetIdMapping.put(nodeId, curAsset.getWorkingCopy().getVNodeId());

                            OpenFlags flags = new OpenFlags();
                            flags.setWrite(true);
                            flags.setRead(true);
                            open(getCurrentNodeId(nodeId), 0x3);
                        } catch (DriveException e) {
                            throw wrapException(e);
                        }
                    }
                }
                // Without a recorded handle, getHandle may open the node implicitly or report it
                // as unopened.
                contentManager.write(getHandle(getCurrentNodeId(nodeId)), offset, bytes);
            }
        },  MODE.COMMIT);
    }

    @Override
    public final void close(final VNodeId nodeId) throws FileSystemException {

        boolean finallyClosed = runWithTransaction(new FSCallable<Boolean>() {
            @Override
            public Boolean execute() throws DriveException {
                try {
                    // The indesignMap entry is dropped before closing, so a read after close no
                    // longer goes to the version recorded at open.
                    if (indesignMap.containsKey(nodeId)){
                        try {
                            indesignMap.remove(nodeId);
                        }catch(Exception e) {
                            LOGGER.info(e);
                        }

                    }

                    boolean closed = contentManager.close(getHandle(getCurrentNodeId(nodeId)));
                    return closed;

                } catch (DriveException e) {
                    // If closing the current handle fails, the previous version's handle is closed
                    // instead, and its entry is removed on success; any failure there returns
                    // false instead of throwing. Without a previous version the original error
                    // propagates.
                    VNodeId previousNodeId =  previousNodeIdAndAssetIdMapping.get(nodeId);
                    if(previousNodeId !=null){
                        try{
                            boolean prevClosed = contentManager.close(getHandle(previousNodeId));
                            if (prevClosed) {
                                assetIdFileHandle.remove(previousNodeId);
                            }
                            return prevClosed;
                        } catch(Exception e1){
                            return false;
                        }
                    }
                    throw e;
                }
            }
        });
        // Only a successful close removes the current node's handle; when close returns false the
        // entry stays in assetIdFileHandle.
        if (finallyClosed) {
            assetIdFileHandle.remove(getCurrentNodeId(nodeId));
        }
    }

    @Override
    public final VNodeId create(final VNodeId parentNodeId, final String name, final int type, final boolean force)
        throws FileSystemException {
        // A type of 4, the value createStatInfo reports for containers, creates a container; any
        // other value creates a file.
        return run(new FSCallable<VNodeId>() {
            @Override
            public VNodeId execute() throws DriveException, FileSystemException {
                IAsset parent = metadataManager.getCachedAsset(getNullProgressMonitor(), getCurrentNodeId(parentNodeId));
                if(parent == null) {
                    throw new DriveException(ErrorCodeEnum.INVALID_ID, "Invalid parent ID: " + parentNodeId);
                }
                IAsset asset = metadataManager.create(getNullProgressMonitor(), parent, name, (type == 4), force,
                    new CustomParameters());
                if(asset.isContainer()) {
                    return asset.getVNodeId();
                } else if(asset.hasWorkingCopy()) {
                    VNodeId versionId = asset.getWorkingCopy().getVNodeId();
                    currNodeIdAndAssetIdMapping.put(asset.getVNodeId(), versionId);
                    return asset.getVNodeId();
                } else {
                    throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR,
                        "Asset has no working copy: " + asset);
                }
            }
        }, MODE.COMMIT);
    }

    @Override
    public final boolean isDeletable(final VNodeId nodeId) throws FileSystemException {
        // Runs the delete as a dry run; any refusal surfaces as a FileSystemException, so a normal
        // return is always true.
        internalDelete(getCurrentNodeId(nodeId), true);
        return true;
    }

    @Override
    public final void remove(final VNodeId nodeId) throws FileSystemException {

        // When isCallFromFinder() is true, a dry run comes first so a refusal is raised before
        // anything is deleted; acceptable exceptions from the dry run are ignored, and the real
        // delete still runs.
        if (metadataManager.isCallFromFinder()){
            try{
                internalDelete(getCurrentNodeId(nodeId), true);
            }
            catch(FileSystemException e){
                if(!isAcceptableDeletionException(e)){
                    throw e;
                }
            }
        }

        try {
            internalDelete(getCurrentNodeId(nodeId), false);
        } catch(FileSystemException e) {
            if(!isAcceptableDeletionException(e)) {
                throw e;
            }
        }
    }

    private void internalDelete(final VNodeId nodeId, final boolean isDryRun) throws FileSystemException {
        runWithTransaction(new FSRunnable() {
            @Override
            public void execute() throws DriveException, FileSystemException {
                IProgressMonitor monitor = getNullProgressMonitor();
                IAsset asset = metadataManager.getCachedAsset(monitor, nodeId);
                // A node with no asset is reported as ENOENT directly, without going through
                // wrapException.
                if (asset == null) {
                    throw new FileSystemException(Errno.ENOENT, "No such file or directory");
                }
                // Deletes are permanent unless the mount point's server URL scheme is versioncue
                // in any case. Any exception while reading that chain, such as a null link, leaves
                // the delete non-permanent.
                boolean permanent = false;
                try {
                    if (!asset.getMountPoint().getServer().getUrl().getScheme().equalsIgnoreCase("versioncue")) {
                        permanent = true;
                    }
                } catch(Exception e) {
                    // fall back to a non-permanent delete
                }
                metadataManager.deleteAssets(monitor, new DeleteParameter(new IAsset[]{asset}, isDryRun, permanent, null), null);
            }
        }, MODE.COMMIT);
    }

    @Override
    public final void rename(final VNodeId nodeId, final VNodeId parentNodeId, final String name,
        final boolean allowOverwrite) throws
        FileSystemException {
        // Moves the asset into the target folder under the new name, replacing an existing entry
        // only if allowOverwrite is set; it runs through run, not runWithTransaction.
        run(new FSRunnable() {
            @Override
            public void execute() throws DriveException, FileSystemException {
                VNodeId currentId = getCurrentNodeId(nodeId);
                VNodeId currParentNodeId = getCurrentNodeId(parentNodeId);
                IProgressMonitor monitor = getNullProgressMonitor();
                IAsset asset = metadataManager.getCachedAsset(monitor, currentId);
                IAsset folder = metadataManager.getCachedAsset(monitor, currParentNodeId);
                try {
                    MoveParameter parameter = new MoveParameter(asset, folder, name, allowOverwrite, null);
                    metadataManager.moveAsset(getNullProgressMonitor(), parameter, null);
                } catch(DriveException e) {
                    // Report a move of the project root folder as ENOTDIR
                    if(e.getErrorCode() == ErrorCodeEnum.PERMISSION_DENIED && isProjectRootContainer(asset)) {
                        throw new FileSystemException(Errno.ENOTDIR, "Cannot move the project folder");
                    } else {
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * An asset with no project id is never a project root; otherwise the id of the project's root
     * container is compared with the asset id.
     */
    private static boolean isProjectRootContainer(IAsset asset) throws DriveException {
        Integer projectId = asset.getProjectId();
        if(projectId != null) {
            IProject project = (IProject) DeprecatedAssetFactory.findAssetById(projectId);
            return project.getRootContainer().getId() == asset.getId();
        } else {
            return false;
        }
    }

    @Override
    public final void setModificationTime(final VNodeId nodeId, final long modificationTime) throws
        FileSystemException {
        assert nodeId != null : "nodeId != null";
        runWithTransaction(new FSRunnable() {
            @Override
            public void execute() throws DriveException, FileSystemException {
                VNodeId currentId = getCurrentNodeId(nodeId);
                IAsset asset = metadataManager.getCachedAsset(getNullProgressMonitor(), currentId);
                if(asset == null) {
                    throw new FileSystemException(Errno.ENOENT, "Invalid node ID: " + currentId);
                }
                // A file with a working copy takes the time on the working copy, where stat reads
                // it; containers and files without a working copy set it on the asset.
                if (!asset.isContainer() && asset.getWorkingCopy() != null){
                   IVersion wc = asset.getWorkingCopy();
                   wc.setModificationTime(modificationTime);
                } else {
                    asset.setModificationTime(modificationTime);
                }
            }
        });
    }

    @Override
    public final void truncate(final VNodeId nodeId, final long size) throws
        FileSystemException {
        assert nodeId != null : "nodeId != null";
        runWithTransaction(new FSRunnable() {
            @Override
            public void execute() throws DriveException, FileSystemException {
                IAsset asset = metadataManager.getCachedAsset(getNullProgressMonitor(), getCurrentNodeId(nodeId));
                if(asset == null) {
                    throw new FileSystemException(Errno.ENOENT, "Invalid node ID: " + nodeId);
                }
                // Only a working copy can be resized, and without one the call fails with EPERM.
                // The content manager is addressed by version id, not by an open handle, so no
                // prior open is needed.
                IVersion wc = asset.getWorkingCopy();
                if(wc == null) {
                    throw new FileSystemException(Errno.EPERM, "Cannot set size: " + asset);
                }
               contentManager.truncate(wc.getId(), size);
            }
        });
    }

    @Override
    public final XAttrResult setXAttr(final VNodeId nodeId, final String name, final int offset, final int options, final byte[] bytes) throws FileSystemException {
       assert nodeId != null : "nodeId != null";
       return runWithTransaction(new FSCallable<XAttrResult>() {
           @Override
            public XAttrResult execute() throws DriveException, FileSystemException{
               // A fresh XAttrManager is built on each call, and attributes are set on the current
               // node, so a mapped asset id sets them on its version.
               XAttrManager mgr = new XAttrManager(metadataManager);
               return mgr.setXAttr(getCurrentNodeId(nodeId), name, offset, options, bytes);
           }
       });
    }

    @Override
    public final XAttrResult getXAttr(final AssetIdentity nodeId, final String name, final int position, final ByteBuffer bytesResult) throws FileSystemException {
        assert nodeId != null : "nodeId != null";
        return runWithTransaction(new FSCallable<XAttrResult>() {
            @Override
            public XAttrResult execute() throws DriveException, FileSystemException{
                XAttrManager mgr = new XAttrManager(metadataManager);
                try {
                    // Unlike the other attribute calls, the identity is used as given, without
                    // getCurrentNodeId; OperationNotSupportedException becomes an ENOATTR result
                    // instead of an error.
                    return mgr.getXAttr(nodeId, name, position, bytesResult);
                } catch (OperationNotSupportedException e) {
                    return new XAttrResult(Errno.ENOATTR, e.getMessage());
                }
            }
        }, MODE.COMMIT);
    }

    @Override
    public final String[] listXAttr(final VNodeId nodeId) throws FileSystemException {
        assert nodeId != null : "nodeId != null";
        return runWithTransaction(new FSCallable<String[]>() {
            @Override
            public String[] execute() throws DriveException, FileSystemException {
                XAttrManager mgr = new XAttrManager(metadataManager);
                try {
                    return mgr.listXAttr(getCurrentNodeId(nodeId));
                } catch (OperationNotSupportedException e) {
                    // Without attribute support the node lists no attributes, instead of failing.
                    return new String[0];
                }
            }
        });
    }

    @Override
    public final XAttrResult removeXAttr(final VNodeId nodeId, final String name) throws FileSystemException {
        assert nodeId != null : "nodeId != null";
        return runWithTransaction(new FSCallable<XAttrResult>() {
            @Override
            public XAttrResult execute() throws DriveException, FileSystemException {
                XAttrManager mgr = new XAttrManager(metadataManager);
                try {
                    return mgr.removeXAttr(getCurrentNodeId(nodeId), name);
                } catch (OperationNotSupportedException e) {
                    // Without attribute support, removal reports ENOATTR as a result value instead
                    // of throwing.
                    return new XAttrResult(Errno.ENOATTR, e.getMessage());
                }
            }
        });
    }

    /**
     * Each of the four setters keeps the first instance it is given, and each unsetter clears its
     * field only for the instance currently held, so unbinding another instance leaves the field
     * unchanged.
     */
    protected final void setMountManager(IMountManager mountManager) {
        if(this.mountManager == null) {
            this.mountManager = mountManager;
        }
    }

    protected final void unsetMountManager(IMountManager mountManager) {
        if(this.mountManager == mountManager) {
            this.mountManager = null;
        }
    }

    protected final void setContentManager(IContentManager contentManager) {
        if(this.contentManager == null) {
            this.contentManager = contentManager;
        }
    }

    protected final void unsetContentManager(IContentManager contentManager) {
        if(this.contentManager == contentManager) {
            this.contentManager = null;
        }
    }

    protected final void setMetadataManager(IMetadataManager metadataManager) {
        if(this.metadataManager == null) {
            this.metadataManager = metadataManager;
        }
    }

    protected final void unsetMetadataManager(IMetadataManager metadataManager) {
        if(this.metadataManager == metadataManager) {
            this.metadataManager = null;
        }
    }

    protected final void setPersistenceRunner(IPersistenceRunner service) {
        if(persistenceRunner == null) {
            persistenceRunner = service;
        }
    }

    protected final void unsetPersistenceRunner(IPersistenceRunner service) {
        if(persistenceRunner == service) {
            persistenceRunner = null;
        }
    }

    /**
     * Strict handle lookup used for indesignMap reads: an unopened node raises INVALID_PARAMETER,
     * with no implicit open.
     */
    private int getHandle1(VNodeId nodeId) throws DriveException {
        Integer handle = assetIdFileHandle.get(nodeId);
        if (handle == null) {
            throw new DriveException (ErrorCodeEnum.INVALID_PARAMETER,"Unopened node: " + nodeId);

        }
        return handle;
    }

    /**
     * When no handle is recorded, this fails if os.name lacks "win" and isCallFromId() is false.
     * Otherwise it opens the node with flags 3, which requests write, and reads the handle open
     * stored. If open fails or stores nothing, for instance after returning Integer.MAX_VALUE, the
     * node is reported as unopened.
     */
    private int getHandle(VNodeId nodeId) throws DriveException {
        Integer handle = assetIdFileHandle.get(nodeId);
        if(handle == null) {
            if (System.getProperty("os.name").toLowerCase().indexOf("win") < 0 && !metadataManager.isCallFromId()) {
                throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Unopened node: " + nodeId);
            }
            try {
                open(nodeId, 3);
            } catch (FileSystemException e1) {
                throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Unopened node: " + nodeId);
            }
            handle = assetIdFileHandle.get(nodeId);
            if (handle == null) {
                throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Unopened node: " + nodeId);
            }
            return handle;
        }
        return handle;
    }

    /**
     * Returns null for a null asset. An asset with a working copy or head version is described by
     * that version under the asset's name; otherwise the record comes from the asset alone, with
     * size 0 and the access time set to its modification time.
     */
    private static StatInfo createStatInfo(IAsset asset) throws DriveException {
        if(asset == null) {
            return null;
        }
        IVersion version = asset.hasWorkingCopy() ? asset.getWorkingCopy() : asset.getHeadVersion();
        if(version != null) {
            return createStatInfo(version, asset.getName());
        }
        StatInfo info = new StatInfo();
        info.setAccessTime(asset.getModificationTime());
        info.setCreationTime(asset.getCreationTime());

        info.setInode(asset.getVNodeId());

        info.setModificationTime(asset.getModificationTime());
        info.setName(asset.getName());
        info.setSize(0L);
        if (asset.isContainer()) {
            // Containers get one mode when protected and another otherwise, and type 4; all other
            // assets get a single fixed mode and type 8.
            info.setMode(asset.isProtected() ? 16704 : 16832);
            info.setType(4);
        } else {
            info.setMode(32768);
            info.setType(8);
        }
        return info;
    }

    /**
     * Adds finder info and resource fork size to the plain stat record, using an identity built
     * from the record's inode. Any failure in the attribute reads is ignored, so the basic fields
     * are still returned.
     */
    private IStatInfoEx createStatInfoEx(IAsset asset) throws DriveException {
        StatInfoEx info = new StatInfoEx(createStatInfo(asset));
        XAttrManager mgr = new XAttrManager(metadataManager);
        try {
			Identities identities =new Identities();
			AssetIdentity identity= identities.createAssetIdentity(info.getInode());
            ByteBuffer finderInfoResult = ByteBuffer.allocate(32);
            XAttrResult result = mgr.getXAttr(identity, COM_APPLE_FINDER_INFO, 0, finderInfoResult);
            if(result.isSucceeded()) {
                assert result.getEntireSize() == 32 : "Wrong size of finder info";
                info.setFinderInfo(finderInfoResult.array());
            }
            // A zero-length buffer fetches no fork bytes; only getEntireSize of the result is
            // used, as the fork's full size.
            ByteBuffer dummy = ByteBuffer.allocate(0);
            result = mgr.getXAttr(identity, COM_APPLE_RESOURCE_FORK, 0, dummy);
            if(result.isSucceeded()) {
                info.setResourceSize(result.getEntireSize());
            }
        } catch (OperationNotSupportedException e) {
            // No xattr support
        }
        catch(FileSystemException fse) {
            // XAttr get failed
        }
        catch(DriveException e) {
            // XAttr get failed 
        }
        return info;
    }

    /**
     * Same as the asset variant, but the base record comes from a given version and name, and its
     * inode is still the asset's vnode id.
     */
    private IStatInfoEx createStatInfoEx(IVersion version, String name) throws DriveException {
        StatInfoEx info = new StatInfoEx(createStatInfo(version, name));
        XAttrManager mgr = new XAttrManager(metadataManager);
        try {
			Identities identities =new Identities();
			AssetIdentity identity= identities.createAssetIdentity(info.getInode());
            ByteBuffer finderInfoResult = ByteBuffer.allocate(32);
            XAttrResult result = mgr.getXAttr(identity, COM_APPLE_FINDER_INFO, 0, finderInfoResult);
            if(result.isSucceeded()) {
                assert result.getEntireSize() == 32 : "Wrong size of finder info";
                info.setFinderInfo(finderInfoResult.array());
            }
            ByteBuffer dummy = ByteBuffer.allocate(0);
            result = mgr.getXAttr(identity, COM_APPLE_RESOURCE_FORK, 0, dummy);
            if(result.isSucceeded()) {
                info.setResourceSize(result.getEntireSize());
            }
        } catch (OperationNotSupportedException e) {
            // No xattr support
        }
        catch(FileSystemException fse) {
            // XAttr get failed
        }
        catch(DriveException e) {
            // XAttr get failed 
        }
        return info;
    }

    /**
     * Times and size come from the version and creation time from the asset. The inode is the
     * asset's vnode id, not the version's, so lookup overrides it for entries in the version
     * folder.
     */
    private static StatInfo createStatInfo(IVersion version, String name) {
        assert version != null : "version != null";
        assert name != null : "name != null";

        IAsset asset = version.getAsset();
        StatInfo info = new StatInfo();
        info.setAccessTime(version.getModificationTime());
        info.setCreationTime(asset.getCreationTime());
        info.setInode(asset.getVNodeId());
        // Four mode values: read-only and LOCKED_BY_OTHER gives 33056, read-only otherwise 33024,
        // writable and UNLOCKED 33200, writable in any other lock state 33152.
        info.setMode(isAssetReadOnly(asset) ? (asset.getLockState() == LockState.LOCKED_BY_OTHER ? 33056 : 33024) : (asset.getLockState() == LockState.UNLOCKED ? 33200 : 33152));
        info.setModificationTime(version.getModificationTime());
        info.setName(name);
        info.setSize(version.getContentSize());
        info.setType(8);
        return info;
    }

    /**
     * Protected assets are read-only. Assets of type FILE are read-only unless their lock state is
     * LOCKED_BY_ME. Every other type is writable unless protected.
     */
    private static boolean isAssetReadOnly(IAsset asset) {
        if (asset.isProtected()) {
            return true;
        } else if (asset.getType() == AssetTypeEnum.FILE && asset.getLockState() != LockState.LOCKED_BY_ME) {
            return true;
        }
        return false;
    }

    /**
     * Reads the server details: "uuid" as the server uuid, "ds" as free bytes and "dsu" as used
     * bytes. A missing size key leaves that field unset, and present values must be Long or the
     * cast fails.
     */
    private static IStatFSInfo createStatFSInfo(Map<String, Object> details) {
        StatFSInfo info = new StatFSInfo();
        info.setServerUuid((String)details.get("uuid"));
        Object free = details.get("ds");
        if(free != null) {
            info.setBytesFree(((Long)free).longValue());
        }
        Object used = details.get("dsu");
        if(used != null) {
            info.setBytesUsed(((Long)used).longValue());
        }
        return info;
    }

    /**
     * Reuses the runner's current session when one exists, so nested work shares it; otherwise a
     * new session is created.
     */
    private ISession getSession() {
        if(!persistenceRunner.hasSession()) {
            return persistenceRunner.createSession();
        } else {
            return persistenceRunner.currentSession();
        }
    }

    /**
     * startWork, commitWork and rollbackWork manage a unit of work by hand and are called only
     * from listMounts. A ModelException on commit is logged, not thrown, and the session is still
     * released.
     */
    private void startWork() {
        ISession session = getSession();
        session.acquireUnitOfWork();
    }

    private void commitWork() {
        try {
            persistenceRunner.currentUnitOfWork().commit();
        } catch (ModelException e) {
            LOGGER.error("ModelException upon commit()", e);
        }
        persistenceRunner.currentSession().release();
    }

    private void rollbackWork() {
        persistenceRunner.currentUnitOfWork().rollback();
        persistenceRunner.currentSession().release();
    }

    /**
     * Maps drive error codes to errno values; any code not listed, such as INVALID_PARAMETER,
     * becomes EIO.
     */
    private FileSystemException wrapException(DriveException e) {
        switch(e.getErrorCode()) {
            case ASSET_NOT_FOUND:
                return new FileSystemException(Errno.ENOENT, e);
            case ASSET_ALREADY_EXISTS:
                return new FileSystemException(Errno.EEXIST, e);
            case CONTAINER_NOT_EMPTY:
                return new FileSystemException(Errno.ENOTEMPTY, e);
            case INVALID_ID:
                return new FileSystemException(Errno.ESTALE, e);
            case PERMISSION_DENIED:
            case ASSET_OPENED_BY_POINT_PRODUCT:
                return new FileSystemException(Errno.EPERM, e);
            case ASSET_IN_USE:
                return new FileSystemException(Errno.EBUSY, e);
            case PROVIDER_UNAUTHORIZED:
                return new FileSystemException(Errno.EACCES, e);
            default:
                return new FileSystemException(Errno.EIO, e);
        }
    }

    private <V> V run(IPersistenceCallable<V> callable) throws FileSystemException {
        return run(callable, null);
    }

    /**
     * Sets FlushMode for the call and resets it to null afterwards, even on failure. The cause of
     * InvocationTargetException is unwrapped: DriveException is mapped by wrapException,
     * FileSystemException is rethrown as is, and anything else, including runtime exceptions,
     * becomes EIO.
     */
    private <V> V run(IPersistenceCallable<V> callable, MODE mode) throws FileSystemException {
        try {
            FlushMode.setMode(mode);
            return persistenceRunner.run(callable);
        } catch(InvocationTargetException e) {
            Throwable cause = e.getCause();
            if(cause instanceof DriveException) {
                throw wrapException((DriveException)cause);
            } else if(cause instanceof FileSystemException) {
                throw (FileSystemException)cause;
            } else {
                throw new FileSystemException(Errno.EIO, cause);
            }
        } finally {
            FlushMode.setMode(null);
        }
    }

    private <V> V runWithTransaction(IPersistenceCallable<V> callable) throws FileSystemException {
        return runWithTransaction(callable, null);
    }

    /**
     * Same mode handling and unwrapping as run, but the callable goes to the persistence runner's
     * runWithTransaction.
     */
    private <V> V runWithTransaction(IPersistenceCallable<V> callable, MODE mode) throws FileSystemException {
        try {
            FlushMode.setMode(mode);
            return persistenceRunner.runWithTransaction(callable);
        } catch(InvocationTargetException e) {
            Throwable cause = e.getCause();
            if(cause instanceof DriveException) {
                throw wrapException((DriveException)cause);
            } else if(cause instanceof FileSystemException) {
                throw (FileSystemException)cause;
            } else {
                throw new FileSystemException(Errno.EIO, cause);
            }
        } finally {
            FlushMode.setMode(null);
        }
    }

    /**
     * Adapts an execute method that may throw drive or file-system exceptions to the runner's run
     * method, wrapping every exception so run and runWithTransaction can unwrap and map it.
     */
    private abstract class FSCallable<V> extends PersistenceCallableAdapter<V> {

        public abstract V execute() throws DriveException, FileSystemException;

        @Override
        public final V run() throws InvocationTargetException {
            try {
                return execute();
            } catch(Exception e) {
                throw new InvocationTargetException(e);
            }
        }

        /**
         * Does nothing by default; dir overrides it to reset its output list before a retry.
         */
        @Override
        public void onRetry(int retryCount) throws InvocationTargetException {
            // hook for custom implementations
        }
    }

    /**
     * Variant for operations without a result: run returns null once execute completes, and
     * exceptions are wrapped the same way.
     */
    private abstract class FSRunnable extends PersistenceCallableAdapter<Object> {

        public abstract void execute() throws DriveException, FileSystemException;

        @Override
        public final Object run() throws InvocationTargetException {
            try {
                execute();
                return null;
            } catch(Exception e) {
                throw new InvocationTargetException(e);
            }
        }
    }

    /**
     * Tolerates a delete error only if its cause is an OptimisticLockException or
     * ModelObjectNotFoundException and a Context exists whose process executable name contains
     * "finder" ignoring case, e.g. "Finder". Without process info or an executable path, the error
     * is not tolerated.
     */
    private boolean isAcceptableDeletionException(FileSystemException e) {
        // Only consider exceptions on assets that were already deleted/modified by another process
        Throwable cause = e.getCause();
        if((cause instanceof OptimisticLockException || cause instanceof ModelObjectNotFoundException) &&
            Context.hasContext()) {
            Context context = Context.currentContext();
            IProcessInfo procInfo = context.getProcessInfo();
            File procFile = procInfo != null ? procInfo.getExecutablePath() : null;

            // We only accept Finder as the client process for deletion exceptions
            return procFile != null && procFile.getName().toLowerCase().contains("finder");
        }

        return false;
    }

    /**
     * After open, points every recorded version node whose asset id equals nodeId.toInt() at the
     * new handle. Example: with nodeId.toInt() of 12 and handle 5, each recorded version of asset
     * 12 now maps to 5. The scan runs in its own PersistenceRunner, and a DriveException from it
     * is only logged.
     */
    private void updateAssetIdFileHandle(VNodeId nodeId, final int fileHandle){
        final int nodeIdValue = nodeId.toInt();
        try{
            PersistenceRunner checkConflictCaller = new PersistenceRunner() {
            @Override
                protected void work() throws ModelException, DriveException {
                LOGGER.debug("updateAssetIdFileHandle before: ["+assetIdFileHandle.toString());
                    // Putting existing keys while iterating a ConcurrentHashMap's key set changes
                    // only values and throws no concurrent-modification error. Asset nodes and
                    // entries that fail to load are skipped.
                    for (VNodeId versionNodeId : assetIdFileHandle.keySet()) {
                        try {
                            IVNode node = metadataManager.getCachedVNode(getNullProgressMonitor(),versionNodeId);
                            if(node.getType() == IVNode.Type.ASSET_NODE) {
                                continue;
                            }
                            IVersion version = node.getVersion();
                            int assetId =version.getAsset().getId();
                            if(assetId == nodeIdValue){
                                assetIdFileHandle.put(versionNodeId,fileHandle);
                                LOGGER.debug("updateAssetIdFileHandle: ["+versionNodeId+","+fileHandle+"]");
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                LOGGER.debug("updateAssetIdFileHandle after: ["+assetIdFileHandle.toString());
                }
             };
            checkConflictCaller.run(persistenceRunner, ErrorCodeEnum.PROVIDER_IO_ERROR);
        } catch(DriveException e){
            LOGGER.debug("updateAssetIdFileHandle failed!",e);
        }
    }
}
