package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.CopyResponse;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;
import com.adobe.drive.connector.service.ConnectorInfo;
import com.adobe.drive.connector.service.IConnectorServiceFactory;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.manager.ICacheManager;
import com.adobe.drive.data.manager.IConnectorManager;
import com.adobe.drive.data.manager.IContentCache;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.manager.IProjectManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.OperationNotSupportedException;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.manager.call.AbstractFSCall;
import com.adobe.drive.data.manager.call.DeleteApplication;
import com.adobe.drive.data.manager.call.DeleteExplinder;
import com.adobe.drive.data.manager.call.DeleteQAPI;
import com.adobe.drive.data.manager.call.MoveApplication;
import com.adobe.drive.data.manager.call.MoveExplorer;
import com.adobe.drive.data.manager.call.MoveFinder;
import com.adobe.drive.data.manager.call.OpenApplication;
import com.adobe.drive.data.manager.call.OpenExplorer;
import com.adobe.drive.data.manager.call.OpenIndesign;
import com.adobe.drive.data.manager.call.UmountCall;
import com.adobe.drive.data.manager.exception.AssetNotFoundException;
import com.adobe.drive.data.manager.exception.ContainerNotEmptyException;
import com.adobe.drive.data.manager.exception.InvalidNameException;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.ICMCopyMoveParameter;
import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.manager.param.OpenParameter;
import com.adobe.drive.data.model.ConflictException;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IResolvable;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.CommonPropertiesResult;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.manager.executor.IManagerCallExecutor;
import com.adobe.drive.manager.executor.ManagerCallContext;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.command.ContextCommandInfo;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.exception.AdobeDriveException;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.PropertyDefinition;
import com.adobe.drive.model.property.XMP;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortProperty;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.drive.model.synchronization.ChangeRecipeVisitor;
import com.adobe.drive.model.synchronization.IAssetSynchronizer;
import com.adobe.drive.model.type.Capability;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's data manager: one component behind the eight manager interfaces. Mount points,
 * servers and assets live in the local model; the server side is reached through the connector of
 * the mount point's scheme; content goes through the content cache and the content provider of
 * the scheme; file operations run as the calls of the calling application, each in a transaction
 * of the call executor.
 */
public class DataManager implements IMountManager, IMetadataManager, IContentManager, ICacheManager,
        IConnectorManager, IOfflineWorkManager, IServerInfoManager, IProjectManager {

    private static final Logger LOGGER = Logger.getLogger(DataManager.class);

    /** Trace options of this bundle: "com.adobe.drive.data.manager/trace/&lt;name&gt;". */
    private static final String TRACE_PREFIX = "com.adobe.drive.data.manager/trace/";

    private IPersistenceRunner persistenceRunner;
    private IProviderRegistry providerRegistry;
    private IConnectorServiceFactory connectorServiceFactory;
    private IAssetSynchronizer assetSynchronizer;
    private IManagerCallExecutor managerCallExecutor;
    private IContentCache contentCache;
    private IInterestsManager interestsManager;
    private IPublisher publisher;
    private IPreferencesService preferencesService;

    /** Capabilities the connector announced on connect, per mount point id. */
    private final Map<Integer, Capabilities> capabilities = new ConcurrentHashMap<Integer, Capabilities>();

    public static boolean isTracingEnabled(String name) {
        return Trace.getDebugOption(TRACE_PREFIX + name);
    }

    // ---------------------------------------------------------------- helpers of the calls

    public IPersistenceRunner getPersistenceRunner() {
        return persistenceRunner;
    }

    public IInterestsManager getInterestsManager() {
        return interestsManager;
    }

    /** Lower-case file name of the calling process' executable, "" outside a process context. */
    public String getProcessName() {
        if (!Context.hasContext() || Context.currentContext().getProcessInfo() == null
                || Context.currentContext().getProcessInfo().getExecutablePath() == null) {
            return "";
        }
        return Context.currentContext().getProcessInfo().getExecutablePath().getName().toLowerCase();
    }

    public IAsset[] execute(IProgressMonitor monitor, Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest request, RemoteResponse response, FlushMode.MODE mode)
            throws RemoteHandlerException {
        return execute(monitor, handlerType, mountPoint, request, response,
                new ChangeRecipeVisitor(persistenceRunner, interestsManager, publisher, mountPoint.getId()), mode);
    }

    /**
     * Runs the connector's handler of the given type for the mount point, then applies the change
     * recipes of its response to the local model with the given flush mode.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public IAsset[] execute(IProgressMonitor monitor, Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest request, final RemoteResponse response,
            final ChangeRecipeVisitor visitor, FlushMode.MODE mode) throws RemoteHandlerException {
        final IRemoteHandler handler = connectorServiceFactory.getRemoteHandler(mountPoint, handlerType);
        handler.execute(monitor, request, response);
        final FlushMode.MODE previous = FlushMode.getMode();
        FlushMode.setMode(mode);
        try {
            new PersistenceCaller<Object>() {
                @Override
                protected Object work() {
                    response.accept(visitor);
                    return null;
                }
            }.run(persistenceRunner, ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED);
        } catch (DriveException e) {
            throw new RemoteHandlerException(e);
        } finally {
            FlushMode.setMode(previous);
        }
        return visitor.getTouchedAssets();
    }

    public void validateOperationSupported(IAsset asset, Capability capability) throws OperationNotSupportedException {
        final Capabilities supported = capabilities.get(asset.getMountPoint().getId());
        if (supported == null || !supported.contains(capability)) {
            throw new OperationNotSupportedException(capability, asset.getPath().toString());
        }
    }

    public void deleteCallHelper(IProgressMonitor monitor, List<IAsset> assets, boolean isDryRun, boolean isPermanent,
            CustomParameters customParameters) throws DriveException {
        if (isDryRun) {
            return;
        }
        final List<DeleteRequest.Item> items = new ArrayList<DeleteRequest.Item>();
        for (IAsset asset : assets) {
            final String token = asset.getLockState() == LockState.LOCKED_BY_ME ? asset.getLock().getLockToken() : null;
            items.add(new DeleteRequest.Item(remoteIdentity(asset), token == null ? null
                    : new com.adobe.drive.model.property.LockToken(token), customParameters));
        }
        try {
            execute(monitor, IDeleteHandler.class, assets.get(0).getMountPoint(),
                    new DeleteRequest(items.iterator(), isPermanent), new DeleteResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.DELETE_FAILED, e);
        }
    }

    public IAsset createLocalFile(final IAsset parent, final String name) throws DriveException {
        return new PersistenceCaller<IAsset>() {
            @Override
            protected IAsset work() {
                final IAsset runParent = AssetFactory.findAssetById(parent.getId());
                final IAsset local = AssetFactory.createLocalAsset(runParent.getMountPoint(), name,
                        System.currentTimeMillis());
                local.setParent(runParent);
                return local;
            }
        }.run(persistenceRunner, ErrorCodeEnum.ASSET_ALREADY_EXISTS);
    }

    /** Versions opened through {@link #openCallHelper}, with the processes that opened them. */
    private final Map<Integer, Set<String>> openedBy = new ConcurrentHashMap<Integer, Set<String>>();

    public boolean isOpenByCurrentProcess(IVersion version) {
        final Set<String> processes = openedBy.get(version.getId());
        return processes != null && processes.contains(getProcessName());
    }

    public int openCallHelper(IVersion version, OpenFlags flags) throws DriveException {
        final String scheme = version.getAsset().getMountPoint().getServer().getUrl().getScheme();
        contentCache.open(providerRegistry.getContentProvider(scheme), version, flags);
        Set<String> processes = openedBy.get(version.getId());
        if (processes == null) {
            processes = new HashSet<String>();
            openedBy.put(version.getId(), processes);
        }
        processes.add(getProcessName());
        return version.getId();
    }

    public void preUmount(IMountPoint mountPoint) {
        assetSynchronizer.removeStateChecker(mountPoint);
    }

    public void postUmount(IMountPoint mountPoint) {
        capabilities.remove(mountPoint.getId());
        contentCache.removeCaches(AssetFactory.findVersionIds(mountPoint.getId()));
    }

    private RemoteAssetIdentity remoteIdentity(IAsset asset) {
        final com.adobe.drive.model.type.AssetType type = asset.isContainer()
                ? com.adobe.drive.model.type.AssetType.FILE_CONTAINER : com.adobe.drive.model.type.AssetType.FILE;
        return new RemoteAssetIdentity(asset.getType() == AssetTypeEnum.FILE_LOCAL ? null : asset.getRemoteId(),
                asset.getPath(), type, asset.getRemoteType(),
                asset.getParent() == null ? null : asset.getParent().getRemoteId());
    }

    private <V> V call(AbstractFSCall<V> call) throws DriveException {
        try {
            return call.execute(ProgressMonitorFactory.getNullProgressMonitor());
        } catch (AdobeDriveException e) {
            if (e.getCause() instanceof DriveException) {
                throw (DriveException) e.getCause();
            }
            throw new DriveException(e instanceof PermissionDeniedException ? ErrorCodeEnum.PERMISSION_DENIED
                    : e instanceof AssetNotFoundException ? ErrorCodeEnum.ASSET_NOT_FOUND
                    : e instanceof ContainerNotEmptyException ? ErrorCodeEnum.CONTAINER_NOT_EMPTY
                    : e instanceof InvalidNameException ? ErrorCodeEnum.INVALID_PATH
                    : ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    private ManagerCallContext createContext() {
        final ManagerCallContext context = new ManagerCallContext();
        context.register(DataManager.class, this);
        context.register(IConnectorServiceFactory.class, connectorServiceFactory);
        context.register(IContentCache.class, contentCache);
        context.register(IPreferencesService.class, preferencesService);
        context.register(IPublisher.class, publisher);
        return context;
    }

    private static DriveException notSupported(String operation) {
        return new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, operation);
    }

    private static <V> V run(ErrorCodeEnum error, IPersistenceRunner runner, final Finder<V> finder)
            throws DriveException {
        return new PersistenceCaller<V>() {
            @Override
            protected V work() throws DriveException {
                return finder.find();
            }
        }.run(runner, error, false);
    }

    /** A read of the local model, run in a session of its own. */
    private interface Finder<V> {
        V find() throws DriveException;
    }

    // ---------------------------------------------------------------- IMountManager

    public IMountPoint mountOffline(final String sessionId, final Path path, final String activationCode,
            String instanceId, ConnectionType connectionType) throws DriveException {
        return new PersistenceCaller<IMountPoint>() {
            @Override
            protected IMountPoint work() throws DriveException {
                final IMountPoint mountPoint = findOrCreateMountPoint(sessionId, path, activationCode);
                mountPoint.getServer().setOfflineEditing(true);
                mountPoint.setActive(true);
                return mountPoint;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
    }

    /**
     * Mounts the server of GUID sessionId for the user: its mount point row is found or created and
     * made active, the connector connects (its capabilities and state checker are kept), and the
     * root asset is read from the server.
     */
    public IMountPoint mount(final String sessionId, String endPoint, final Path mountPath,
            final String authenticationLogin, String authenticationPassword, ConnectionType connectionType)
            throws DriveException {
        final IMountPoint mountPoint = new PersistenceCaller<IMountPoint>() {
            @Override
            protected IMountPoint work() throws DriveException {
                final IMountPoint found = findOrCreateMountPoint(sessionId, mountPath, authenticationLogin);
                found.setActive(true);
                return found;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
        final IServer server = mountPoint.getServer();
        try {
            final ConnectResponse response = new ConnectResponse();
            connectorServiceFactory.getRemoteHandler(mountPoint, IConnectHandler.class).execute(
                    ProgressMonitorFactory.getNullProgressMonitor(),
                    new ConnectRequest(server.getUrl(), server.getGuid(), authenticationLogin,
                            authenticationPassword, connectionType, null), response);
            capabilities.put(mountPoint.getId(), response.getCapabilities() == null ? new Capabilities()
                    : response.getCapabilities());
            if (response.getStateChecker() != null) {
                assetSynchronizer.addStateChecker(mountPoint, response.getStateChecker());
            }
            final com.adobe.drive.connector.api.request.GetAssetsRequest request =
                    new com.adobe.drive.connector.api.request.GetAssetsRequest();
            final com.adobe.drive.model.collection.DataTypes dataTypes = new com.adobe.drive.model.collection.DataTypes();
            dataTypes.add(com.adobe.drive.model.type.DataType.BASIC);
            request.add(new RemoteAssetIdentity(null, Path.ROOT, com.adobe.drive.model.type.AssetType.FILE_CONTAINER,
                    null, null), dataTypes, null);
            execute(ProgressMonitorFactory.getNullProgressMonitor(),
                    com.adobe.drive.connector.api.handler.IGetAssetsHandler.class, mountPoint, request,
                    new com.adobe.drive.connector.api.response.GetAssetsResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            deactivate(mountPoint);
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED, e);
        } catch (RemoteHandlerNotImplementedException e) {
            deactivate(mountPoint);
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
        return mountPoint;
    }

    private IMountPoint findOrCreateMountPoint(String serverGuid, Path localPath, String username)
            throws DriveException {
        final IServer server = ServerFactory.findServerByGuid(serverGuid);
        if (server == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, serverGuid);
        }
        IMountPoint mountPoint = MountPointFactory.findMountPointByServerGuidAndUsername(serverGuid, username);
        if (mountPoint == null) {
            mountPoint = MountPointFactory.createMountPoint(localPath, server, username);
        } else if (localPath != null) {
            mountPoint.setLocalPath(localPath);
        }
        return mountPoint;
    }

    private void deactivate(final IMountPoint mountPoint) throws DriveException {
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() {
                MountPointFactory.findMountPointById(mountPoint.getId()).setActive(false);
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
    }

    public void umount(IResolvable<IMountPoint> mountPointId) throws DriveException {
        try {
            managerCallExecutor.execute(ProgressMonitorFactory.getNullProgressMonitor(), createContext(),
                    new UmountCall(mountPointId));
        } catch (InvocationTargetException e) {
            throw new DriveException(ErrorCodeEnum.SERVER_UNMOUNT_FAILED, e.getCause());
        }
    }

    public IMountPoint[] getMountPoints() throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint[]>() {
            public IMountPoint[] find() {
                return MountPointFactory.findAllMountPoints();
            }
        });
    }

    public IMountPoint[] getActiveMountPoints() throws DriveException {
        final List<IMountPoint> active = new ArrayList<IMountPoint>();
        for (IMountPoint mountPoint : getMountPoints()) {
            if (mountPoint.isActive()) {
                active.add(mountPoint);
            }
        }
        return active.toArray(new IMountPoint[active.size()]);
    }

    public IServer getServer(final Integer mountPointServerId) throws DriveException {
        return run(ErrorCodeEnum.SERVER_NOT_FOUND, persistenceRunner, new Finder<IServer>() {
            public IServer find() {
                return ServerFactory.findServerById(mountPointServerId);
            }
        });
    }

    public boolean isMounted(IServer server) throws DriveException {
        return getActiveMountPoint(server.getGuid()) != null;
    }

    /** A mount point is dirty while it holds working copies not yet checked in. */
    public boolean isMountpointDirty(final int mountPointId) throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<Boolean>() {
            public Boolean find() {
                return AssetFactory.findWorkingCopyIds(mountPointId, true).length > 0;
            }
        });
    }

    public void removeMountpoint(final int mountPointId) throws DriveException {
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() {
                MountPointFactory.remove(MountPointFactory.findMountPointById(mountPointId));
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_REMOVE_FAILED);
    }

    public IMountPoint getMountPoint(final Path localPath) throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint>() {
            public IMountPoint find() {
                return MountPointFactory.findMountPointByLocalPath(localPath);
            }
        });
    }

    /** The active mount point of the server with the given GUID, or null. */
    public IMountPoint getActiveMountPoint(final String name) throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint>() {
            public IMountPoint find() {
                for (IMountPoint mountPoint : MountPointFactory.findMountPointsByServerGuid(name)) {
                    if (mountPoint.isActive()) {
                        return mountPoint;
                    }
                }
                return null;
            }
        });
    }

    /** The path of a local path below the mount point, relative to the mount point's root. */
    public Path getManagedAssetLocation(Path mountPath, IMountPoint mountPoint) throws DriveException {
        return mountPoint.getLocalPath().forcePathToFolder().calculateRelativePath(mountPath).forceAbsolute();
    }

    // ---------------------------------------------------------------- IMetadataManager

    /** Calls of InDesign address files by their id. */
    public boolean isCallFromId() {
        return getProcessName().contains("indesign");
    }

    public boolean isCallFromFinder() {
        return getProcessName().equals("finder");
    }

    private boolean isCallFromExplorer() {
        return getProcessName().equals("explorer.exe");
    }

    private IAsset found(IAsset asset, Object what) throws DriveException {
        if (asset == null) {
            throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, String.valueOf(what));
        }
        return asset;
    }

    public IAsset getAsset(IProgressMonitor monitor, final int mountpointId, final Path pathToLoad)
            throws DriveException {
        return found(run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                return AssetFactory.findAssetByPath(mountpointId, pathToLoad);
            }
        }), pathToLoad);
    }

    /** The child of the given name in the folder of the given id, read from the server when not known. */
    public IAsset getAsset(IProgressMonitor monitor, final int parentId, final String name, String parentRemoteId)
            throws DriveException {
        final Finder<IAsset> child = new Finder<IAsset>() {
            public IAsset find() {
                return AssetFactory.findAssetByParentIdAndName(parentId, name);
            }
        };
        IAsset asset = run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, child);
        if (asset == null) {
            getChildren(monitor, new com.adobe.drive.data.model.identity.Identities().createAssetIdentity(
                    Integer.valueOf(parentId)), null);
            asset = run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, child);
        }
        return found(asset, name);
    }

    public IAsset getAsset(IProgressMonitor monitor, IMountPoint mountPoint, String propertyName, Path path,
            String comment) throws DriveException {
        return getAsset(monitor, mountPoint.getId(), path);
    }

    public IAsset getAsset(IProgressMonitor monitor, IMountPoint mountPoint, String pathToLoad, String comment)
            throws DriveException {
        return getAsset(monitor, mountPoint.getId(), Path.newInstance(pathToLoad));
    }

    public IAsset getCachedAsset(IProgressMonitor monitor, final int assetId) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                return AssetFactory.findAssetById(assetId);
            }
        });
    }

    public IAsset getCachedAsset(IProgressMonitor monitor, final VNodeId versionName) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                return AssetFactory.findAssetByVNodeId(versionName);
            }
        });
    }

    @Deprecated
    public IVNode getCachedVNode(IProgressMonitor progressMonitor, final VNodeId vNodeId) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IVNode>() {
            public IVNode find() {
                return AssetFactory.findVNodeById(vNodeId);
            }
        });
    }

    @Deprecated
    public IAsset getCachedAsset(IProgressMonitor progressMonitor, final String assetPath) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                return com.adobe.drive.data.model.identity.IdentityResolver.resolve(
                        new com.adobe.drive.data.model.identity.Identities().createAssetIdentity(
                                Path.newInstance(assetPath)));
            }
        });
    }

    @Deprecated
    public void getVersions(IProgressMonitor monitor, int assetId, IAsset asset) throws DriveException {
        throw notSupported("getVersions");
    }

    public IVersion[] getVersions(IProgressMonitor monitor, VersionIdentity[] identities, int count,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getVersions");
    }

    /** The children of a folder, brought up to date with the server first. */
    public IAsset[] getChildren(IProgressMonitor monitor, AssetIdentity<?> identity, ICustomParameter customParameter)
            throws DriveException {
        return assetSynchronizer.synchronizeStructure(monitor, identity);
    }

    public IAsset[] getDeleted(IProgressMonitor monitor, IAsset parent, int offset, ICustomParameter customParameter)
            throws DriveException {
        throw notSupported("getDeleted");
    }

    public IAsset[] updateAssets(IProgressMonitor monitor, AssetIdentity[] identities, int dataTypes,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("updateAssets");
    }

    /** A folder is created on the server, a file as a local file until it is checked in. */
    public IAsset create(IProgressMonitor monitor, IAsset parent, String childName, boolean isFolder,
            boolean createAsset, CustomParameters parameters) throws DriveException {
        if (!isFolder) {
            return createLocalFile(parent, childName);
        }
        validateOperationSupported(parent, Capability.CREATE);
        try {
            final IAsset[] touched = execute(monitor,
                    com.adobe.drive.connector.api.handler.ICreateDirectoryHandler.class, parent.getMountPoint(),
                    new com.adobe.drive.connector.api.request.CreateDirectoryRequest(remoteIdentity(parent), childName,
                            parameters), new com.adobe.drive.connector.api.response.CreateDirectoryResponse(),
                    FlushMode.MODE.AUTO);
            for (IAsset asset : touched) {
                if (childName.equals(asset.getName())) {
                    return asset;
                }
            }
            return getAsset(monitor, parent.getId(), childName, parent.getRemoteId());
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    public void deleteAssetsQAPI(IProgressMonitor monitor, DeleteParameter deleteInformation, String rootFullPath)
            throws DriveException {
        call(new DeleteQAPI(this, deleteInformation));
    }

    /** Runs the delete of the calling application: the file browsers' or any other's. */
    public void deleteAssets(IProgressMonitor monitor, DeleteParameter deleteInformation, String rootFullPath)
            throws DriveException {
        call(isCallFromExplorer() || isCallFromFinder() ? new DeleteExplinder(this, deleteInformation)
                : new DeleteApplication(this, deleteInformation));
    }

    public IAsset[] undelete(IProgressMonitor monitor, AssetIdentity<?>[] identity,
            CustomParameters mountPointIdentifier) throws DriveException {
        throw notSupported("undelete");
    }

    /** Runs the move of the calling application: Explorer's, Finder's or any other's. */
    public void moveAsset(IProgressMonitor monitor, MoveParameter copyInformation, String comment)
            throws DriveException {
        call(isCallFromExplorer() ? new MoveExplorer(this, copyInformation)
                : isCallFromFinder() ? new MoveFinder(this, copyInformation)
                : new MoveApplication(this, copyInformation));
    }

    public IVersion getVersion(IProgressMonitor monitor, final int versionId) throws DriveException {
        return run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, new Finder<IVersion>() {
            public IVersion find() {
                return AssetFactory.findVersionById(versionId);
            }
        });
    }

    public Icon[] getVolumeIcons(IProgressMonitor monitor, IServer server, ICustomParameter customParameter) {
        throw new UnsupportedOperationException("getVolumeIcons");
    }

    public IScript[] getScript(IProgressMonitor monitor, IProject project, ScriptTypeEnum scriptType,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getScript");
    }

    /** The names of the capabilities the mount point's connector announced on connect. */
    public String[] getCapabilities(IProgressMonitor monitor, IMountPoint mountPoint,
            ICustomParameter customParameter) throws DriveException {
        final Capabilities supported = capabilities.get(mountPoint.getId());
        if (supported == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_MOUNTED, String.valueOf(mountPoint));
        }
        final List<String> names = new ArrayList<String>();
        for (Capability capability : supported) {
            names.add(capability.getCapabilityName());
        }
        return names.toArray(new String[names.size()]);
    }

    public SortPropertyDefinition[] getSortPropertyDefinitions(IProgressMonitor monitor, IProject project,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getSortPropertyDefinitions");
    }

    public IVersionProperty getVersionProperty(IProgressMonitor monitor, IVersion version, String name,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getVersionProperty");
    }

    public void addVersionProperty(IProgressMonitor monitor, IVersion version, Map<String, Object> values,
            Map<String, PropertyDefinition> definitions, String forceVersion, ICustomParameter mountPointIdentifier)
            throws DriveException {
        throw notSupported("addVersionProperty");
    }

    public IVersionProperty[] getVersionProperties(IProgressMonitor monitor, IVersion version,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getVersionProperties");
    }

    public void removeVersionProperty(IProgressMonitor monitor, IVersion version, String name,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("removeVersionProperty");
    }

    public void addAssetProperty(IProgressMonitor monitor, IAsset asset, Map<String, Object> values,
            Map<String, PropertyDefinition> definitions, String name, ICustomParameter customParameter)
            throws DriveException {
        throw notSupported("addAssetProperty");
    }

    public IAssetProperty getAssetProperty(IAsset asset, String name) throws DriveException {
        throw notSupported("getAssetProperty");
    }

    public IAssetProperty[] getAssetProperties(IAsset asset) throws DriveException {
        throw notSupported("getAssetProperties");
    }

    public void removeAssetProperty(IAsset asset, String name) throws DriveException {
        throw notSupported("removeAssetProperty");
    }

    public SearchResult search(IProgressMonitor monitor, IAsset[] assets, SearchExpression[] searchExpression,
            boolean searchInFolderPreviousVersions, boolean includeFolder, boolean deepSearch,
            SearchSortProperty sortProperty, SearchResultSetPage subSetPage, int limitJobCount,
            ICustomParameter endPoint) throws DriveException {
        throw notSupported("search");
    }

    public SearchResult getSearchResultSetPage(IProgressMonitor monitor, IProject project,
            SearchResultSetPage subSetResultPage, ICustomParameter customParameter) throws DriveException {
        throw notSupported("getSearchResultSetPage");
    }

    public SearchCriteria[] getSearchCriteria(IProgressMonitor monitor, IProject project, String comment,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getSearchCriteria");
    }

    public IVersion getPreviewThumbnail(IProgressMonitor monitor, IAsset asset, int previewHeight,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getPreviewThumbnail");
    }

    public IVersion setXMP(IProgressMonitor monitor, IAsset asset, XMPMetadataTypeEnum type, ByteBuffer bb,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("setXMP");
    }

    public IAsset[] getMetadataView(IProgressMonitor monitor, String metadataViewName, AssetIdentity<?>[] identities,
            ICustomParameter customParameter) throws DriveException {
        throw notSupported("getMetadataView");
    }

    public Map<String, Object> getServerDetails(String name) throws DriveException {
        return getServerDetails(name, false);
    }

    public Map<String, Object> getServerDetails(String name, boolean getLicenseDetailOption) throws DriveException {
        throw notSupported("getServerDetails");
    }

    public Integer getServerConnectionState(IServer server) throws DriveException {
        throw notSupported("getServerConnectionState");
    }

    public CommonPropertiesResult getAssetsCommonProperties(AssetIdentity<?>[] identities,
            Map<Integer, Integer> assetIdAndVersionIdMap) throws DriveException {
        throw notSupported("getAssetsCommonProperties");
    }

    public ContextCommandInfo[] getCustomContextCommands(int mountpointId, String physicalPath, String aid)
            throws DriveException {
        throw notSupported("getCustomContextCommands");
    }

    public URL getCustomCheckInUI(int mountpointId, String physicalPath) throws DriveException {
        throw notSupported("getCustomCheckInUI");
    }

    public boolean canEnableContextCommand(String commandId, AssetIdentity<?>[] identities) throws DriveException {
        throw notSupported("canEnableContextCommand");
    }

    public boolean canEnableCustomCheckInUI(int checkInUIId, AssetIdentity<?>[] identities) throws DriveException {
        throw notSupported("canEnableCustomCheckInUI");
    }

    public Map<String, Object> getCommandContextInfo(String commandId, AssetIdentity<?>[] identities)
            throws DriveException {
        throw notSupported("getCommandContextInfo");
    }

    public Map<String, Object> getCustomCheckInUIContextInfo(int checkInUIId, URL uiJarLocalLocation,
            AssetIdentity<?>[] identities) throws DriveException {
        throw notSupported("getCustomCheckInUIContextInfo");
    }

    public IAsset[] executeContextCommand(String commandId, AssetIdentity<?>[] identities,
            Map<String, Object> contextInfo) throws DriveException {
        throw notSupported("executeContextCommand");
    }

    // ---------------------------------------------------------------- IContentManager

    /** Runs the open of the calling application: InDesign's, Explorer's or any other's; the handle is the version id. */
    public int open(IVersion version, OpenFlags flags) throws DriveException {
        final OpenParameter param = new OpenParameter(version, flags);
        return call(isCallFromId() ? new OpenIndesign(this, param)
                : isCallFromExplorer() ? new OpenExplorer(this, param) : new OpenApplication(this, param));
    }

    public ByteBuffer read(int fd, long offset, int size) throws DriveException {
        return contentCache.read(fd, offset, size);
    }

    public void write(int fd, long offset, ByteBuffer buffer) throws DriveException {
        contentCache.write(fd, offset, buffer);
    }

    public boolean close(int fd) throws DriveException {
        contentCache.close(fd);
        openedBy.remove(fd);
        return true;
    }

    public void truncate(int fd, long len) throws DriveException {
        contentCache.truncate(fd, len);
    }

    /**
     * Moves each asset as a plain move asked for through the API: local files in the local model,
     * server assets on the server. The result holds the moved assets under their new names.
     */
    public IAsset[] moveAssetsQAPI(IProgressMonitor monitor, MoveParameter[] moves, String newParentFullPath)
            throws DriveException {
        final IAsset[] moved = new IAsset[moves.length];
        for (int i = 0; i < moves.length; i++) {
            call(new MoveFinder(this, moves[i]));
            moved[i] = getAsset(monitor, moves[i].getDestinationFolder().getId(), moves[i].getName(), null);
        }
        return moved;
    }

    /** Copies the sources into the destination folder on the server; the result holds the copies. */
    public IAsset[] copy(IProgressMonitor monitor, IAsset destination, ILock lock,
            List<ICMCopyMoveParameter> sources, ICustomParameter sourceMountPointIdentifier, String comment)
            throws DriveException {
        validateOperationSupported(destination, Capability.COPY);
        final List<CopyRequest.Item> items = new ArrayList<CopyRequest.Item>();
        for (ICMCopyMoveParameter source : sources) {
            items.add(new CopyRequest.Item(remoteIdentity(source.getSourceAsset()), source.getName(),
                    source.isOverwrite()));
        }
        final LockToken[] lockTokens = lock == null ? new LockToken[0]
                : new LockToken[] {new LockToken(lock.getLockToken())};
        try {
            final List<IAsset> copies = new ArrayList<IAsset>();
            for (IAsset asset : execute(monitor, ICopyHandler.class, destination.getMountPoint(),
                    new CopyRequest(remoteIdentity(destination), lockTokens, items.iterator(),
                            customParameters(sourceMountPointIdentifier)), new CopyResponse(), FlushMode.MODE.AUTO)) {
                if (Integer.valueOf(destination.getId()).equals(asset.getParentId())) {
                    copies.add(asset);
                }
            }
            return copies.toArray(new IAsset[copies.size()]);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    /**
     * Gives the asset a new working copy, based on the version of the number under VERSION_NUMBER
     * when given (else on the head version); a working copy it had before is dropped.
     */
    public IVersion createWorkingCopy(IProgressMonitor monitor, final IAsset asset, final Properties properties)
            throws DriveException {
        return new PersistenceCaller<IVersion>() {
            @Override
            protected IVersion work() {
                final IAsset runAsset = AssetFactory.findAssetById(asset.getId());
                if (runAsset.hasWorkingCopy()) {
                    persistenceRunner.currentUnitOfWork().deleteObject(runAsset.removeWorkingCopy());
                }
                final IVersion workingCopy = runAsset.createWorkingCopy();
                for (IVersion version : runAsset.getVersions()) {
                    if (version != workingCopy && properties.get(VERSION_NUMBER) != null && String.valueOf(
                            properties.get(VERSION_NUMBER)).equals(String.valueOf(version.getVersionNumber()))) {
                        workingCopy.setBaseVersion(version);
                        workingCopy.setContentSize(version.getContentSize());
                    }
                }
                return workingCopy;
            }
        }.run(persistenceRunner, ErrorCodeEnum.VERSION_CREATION_FAILED);
    }

    /** Locks the assets on the server; the server's answer updates their lock and working copy. */
    public List<IAsset> checkOut(IProgressMonitor monitor, List<IAsset> versions, Properties properties,
            String forceVersion) throws DriveException {
        final RemoteAssetIdentity[] identities = new RemoteAssetIdentity[versions.size()];
        for (int i = 0; i < identities.length; i++) {
            identities[i] = remoteIdentity(versions.get(i));
        }
        validateOperationSupported(versions.get(0), Capability.LOCKING);
        try {
            final IAsset[] touched = execute(monitor, ICheckOutHandler.class, versions.get(0).getMountPoint(),
                    new CheckOutRequest(identities, null), new CheckOutResponse(), FlushMode.MODE.AUTO);
            final List<IAsset> result = new ArrayList<IAsset>();
            for (IAsset asset : touched) {
                result.add(asset);
            }
            return result;
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.CHECKOUT_FAILED, e);
        }
    }

    /**
     * Gives up the locks of the assets locked by this user; the server's answer drops their
     * working copies.
     */
    public IAsset[] cancelCheckOut(IProgressMonitor monitor, List<IAsset> assets, CustomParameters properties,
            String comment) throws DriveException {
        final List<CancelCheckOutRequest.Item> items = new ArrayList<CancelCheckOutRequest.Item>();
        for (IAsset asset : assets) {
            if (asset.getLockState() == LockState.LOCKED_BY_ME) {
                validateOperationSupported(asset, Capability.LOCKING);
                items.add(new CancelCheckOutRequest.Item(remoteIdentity(asset), lockToken(asset), properties));
            }
        }
        if (items.isEmpty()) {
            return new IAsset[0];
        }
        try {
            return execute(monitor, ICancelCheckOutHandler.class, assets.get(0).getMountPoint(),
                    new CancelCheckOutRequest(items.iterator()), new CancelCheckOutResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    /**
     * Sends the content of each asset's working copy to the server: a local file is created there,
     * a locked file gets a new version (replacing the current one when autoPromoteVersion), and a
     * link left by a safe-save is checked in onto the asset it stands for, under its own name. The
     * working copies become the new versions.
     */
    public IAsset[] checkIn(IProgressMonitor monitor, IAsset[] assets, String checkInComment,
            boolean autoPromoteVersion, ICustomParameter sourceMountPointIdentifier, String cacheFilePath)
            throws DriveException {
        final List<CheckInRequest.Item> items = new ArrayList<CheckInRequest.Item>();
        final List<ReadableByteChannel> contents = new ArrayList<ReadableByteChannel>();
        final Map<String, Integer> linkCheckins = new HashMap<String, Integer>();
        try {
            for (IAsset asset : assets) {
                final IAsset target = asset.getType() == AssetTypeEnum.FILE_LOCAL && asset.getLinkedAsset() != null
                        ? asset.getLinkedAsset() : asset;
                validateOperationSupported(target, target.getType() == AssetTypeEnum.FILE_LOCAL ? Capability.CREATE
                        : Capability.LOCKING);
                final CustomParameters parameters = customParameters(sourceMountPointIdentifier);
                if (target != asset) {
                    linkCheckins.put(target.getRemoteId(), asset.getId());
                    parameters.put("TARGET_IDENTITY", remoteIdentity(asset.getParent()));
                    parameters.put("TARGET_NAME", asset.getName());
                }
                final IVersion version = asset.hasWorkingCopy() ? asset.getWorkingCopy() : asset.getHeadVersion();
                final ReadableByteChannel content = new InputStreamReadableByteChannel(contentCache.getCheckinStream(
                        providerRegistry.getContentProvider(asset.getMountPoint().getServer().getUrl().getScheme()),
                        version, version.isWorkingCopy()));
                contents.add(content);
                items.add(new CheckInRequest.Item(remoteIdentity(target), content, version.getContentSize(),
                        version.getMimetype() == null ? null : MimeType.valueOf(version.getMimetype()),
                        target.getType() == AssetTypeEnum.FILE_LOCAL ? -1 : version.getModificationTime(),
                        lockToken(target), null, autoPromoteVersion, null, parameters));
            }
            final IMountPoint mountPoint = assets[0].getMountPoint();
            return execute(monitor, ICheckInHandler.class, mountPoint, new CheckInRequest(checkInComment,
                    items.iterator()), new CheckInResponse(), new CheckInChangeRecipeVisitor(persistenceRunner,
                    interestsManager, publisher, mountPoint.getId(), true, true, linkCheckins), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.CHECKIN_FAILED, e);
        } finally {
            closeContents(contents);
        }
    }

    /**
     * Creates the files on the server under the destination container, each at its relative
     * path; the result holds the new files.
     */
    public IAsset[] ingestFiles(IProgressMonitor monitor, ICMIngestFilesParameter ingestFilesParameter,
            String ingestFolderPath) throws DriveException {
        final IAsset destination = resolve(ingestFilesParameter.getDestinationContainer());
        validateOperationSupported(destination, Capability.CREATE);
        final List<CheckInRequest.Item> items = new ArrayList<CheckInRequest.Item>();
        final List<ReadableByteChannel> contents = new ArrayList<ReadableByteChannel>();
        try {
            for (Iterator<ICMIngestFilesParameter.IParameter> it = ingestFilesParameter.getParameter(); it.hasNext();) {
                final ICMIngestFilesParameter.IParameter file = it.next();
                final ReadableByteChannel content = new FileReadableByteChannel(file.getFileToImport());
                contents.add(content);
                final ICMIngestFilesParameter.XMPParameter xmp = file.getXMPParameter();
                items.add(new CheckInRequest.Item(new RemoteAssetIdentity(null, destination.getPath().append(
                        file.getRelativeDestinationPath()), com.adobe.drive.model.type.AssetType.FILE), content,
                        file.getFileToImport().length(), file.getMimeType() == null ? null
                        : MimeType.valueOf(file.getMimeType()), -1, null, null, file.isReplace(), xmp == null ? null
                        : new XMP(Charset.forName("UTF-8").decode(xmp.getData().duplicate()).toString()),
                        customParameters(ingestFilesParameter.getCustomParameter())));
            }
            final List<IAsset> ingested = new ArrayList<IAsset>();
            for (IAsset asset : execute(monitor, ICheckInHandler.class, destination.getMountPoint(),
                    new CheckInRequest(ingestFilesParameter.getComment(), items.iterator()), new CheckInResponse(),
                    FlushMode.MODE.AUTO)) {
                if (!asset.isContainer()) {
                    ingested.add(asset);
                }
            }
            return ingested.toArray(new IAsset[ingested.size()]);
        } catch (FileNotFoundException e) {
            throw new DriveException(ErrorCodeEnum.INGESTION_FAILED, e);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.INGESTION_FAILED, e);
        } finally {
            closeContents(contents);
        }
    }

    /** Makes the version of the given number the asset's current version on the server. */
    public IAsset promoteVersion(IProgressMonitor monitor, AssetIdentity<?> identity, int versionNumber,
            String commentDescription, ICustomParameter customParameters, String label) throws DriveException {
        final IAsset asset = resolve(identity);
        validateOperationSupported(asset, Capability.MODIFY_VERSION_HISTORY);
        try {
            execute(monitor, IPromoteVersionHandler.class, asset.getMountPoint(), new PromoteVersionRequest(
                    commentDescription, new RemoteVersionIdentity(asset.getRemoteId(), asset.getPath(),
                            Integer.valueOf(versionNumber), asset.getRemoteType(), asset.getParent() == null ? null
                            : asset.getParent().getRemoteId()), customParameters(customParameters)),
                    new PromoteVersionResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.VERSION_PROMOTION_FAILED, e);
        }
        return getCachedAsset(monitor, asset.getId());
    }

    /** Deletes the versions of the given numbers on the server; the asset as it is then, null once gone. */
    public IAsset deleteVersions(IProgressMonitor monitor, IAsset source, int[] versionNumbers, Properties properties)
            throws DriveException {
        validateOperationSupported(source, Capability.MODIFY_VERSION_HISTORY);
        final Integer[] numbers = new Integer[versionNumbers.length];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Integer.valueOf(versionNumbers[i]);
        }
        try {
            execute(monitor, IDeleteVersionsHandler.class, source.getMountPoint(), new DeleteVersionsRequest(
                    remoteIdentity(source), numbers, customParameters((ICustomParameter) properties
                            .get(CUSTOM_PROPERTIES))), new DeleteVersionsReponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.VERSION_DELETION_FAILED, e);
        }
        return getCachedAsset(monitor, source.getId());
    }

    private IAsset resolve(final AssetIdentity<?> identity) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() throws DriveException {
                return com.adobe.drive.data.model.identity.IdentityResolver.resolveDE(identity);
            }
        });
    }

    private static LockToken lockToken(IAsset asset) {
        return asset.getLockState() == LockState.LOCKED_BY_ME ? new LockToken(asset.getLock().getLockToken()) : null;
    }

    /** The connectors' form of a caller's custom parameters, never null. */
    private static CustomParameters customParameters(ICustomParameter parameter) {
        final CustomParameters result = new CustomParameters();
        if (parameter != null) {
            result.putAll(parameter.getParameterMap());
        }
        return result;
    }

    /** Closes the contents sent to the server, which ends their check-in streams in the content cache. */
    private static void closeContents(List<ReadableByteChannel> contents) {
        for (ReadableByteChannel content : contents) {
            try {
                content.close();
            } catch (IOException e) {
                LOGGER.warn("Error closing check-in content", e);
            }
        }
    }

    // ---------------------------------------------------------------- ICacheManager

    public void purgeCache() {
        contentCache.limitDiskUsage(0, AssetFactory.findWorkingCopyIds(true));
    }

    public boolean moveCacheFolder(File destinationFolder) {
        return contentCache.moveCacheFolder(destinationFolder);
    }

    public JobStatus getMoveCacheFolderStatus() {
        return contentCache.getMoveCacheFolderStatus();
    }

    /** Trims the disk cache to the "cache_size" preference (megabytes), keeping the working copies. */
    public void checkDiskUsage() {
        long limit = 1024L;
        try {
            limit = preferencesService.getPreferences().getInt("cache_size");
        } catch (com.adobe.csi.core.preferences.PreferencesException e) {
            LOGGER.warn("Error retrieving preference: CACHE_SIZE", e);
        }
        contentCache.limitDiskUsage(limit * 1024 * 1024, AssetFactory.findWorkingCopyIds(true));
    }

    // ---------------------------------------------------------------- IConnectorManager

    public List<ConnectorInfo> getAllConnectorInfo(String serverName) {
        final List<ConnectorInfo> infos = new ArrayList<ConnectorInfo>();
        for (String scheme : connectorServiceFactory.getAllConnectorsScheme()) {
            infos.add(connectorServiceFactory.getConnectorInfo(scheme, java.util.Locale.getDefault().toString()));
        }
        return infos;
    }

    // ---------------------------------------------------------------- IOfflineWorkManager

    public void isConflict(IMountPoint mountPoint, int assetId, String newName) throws ConflictException {
        throw new UnsupportedOperationException("isConflict");
    }

    public void isConflict(IMountPoint mountPoint, int newParentAssetId, String newParentPath, String newName)
            throws ConflictException {
        throw new UnsupportedOperationException("isConflict");
    }

    public void fireServerEvent(IServer server, EventData.EventType eventType) {
        throw new UnsupportedOperationException("fireServerEvent");
    }

    public void cleanCacheForWorkingOffline(IMountPoint mountPoint) throws DriveException {
        contentCache.removeCaches(AssetFactory.findVersionIds(mountPoint.getId()));
    }

    public void resetDetectServerOnlineWorkerAfterWorkOffline(String endPoint) {
        ServerOnlineStateManager.createAndRunPingWorker(URI.create(endPoint), connectorServiceFactory,
                ConnectionType.Unspecified);
    }

    public void cleanAssetForWorkingOffline(Integer[] assetIds) throws DriveException {
        throw notSupported("cleanAssetForWorkingOffline");
    }

    // ---------------------------------------------------------------- IServerInfoManager

    public ServerInfo getServerInfo(URI endPoint, String userName, String password, String instanceId,
            ConnectionType connectionType) throws DriveException {
        throw notSupported("getServerInfo");
    }

    public Boolean isServerOnline(URI endPoint) {
        return ServerOnlineStateManager.isOnline(endPoint, connectorServiceFactory, ConnectionType.Unspecified);
    }

    // ---------------------------------------------------------------- IProjectManager

    public IProject createProject(IProgressMonitor monitor, String destinationFolder, String name, String comment,
            CustomParameters mountPointIdentifier) throws DriveException {
        throw notSupported("createProject");
    }

    public IProject saveProjectProperties(IProgressMonitor monitor, IProject project, String name, Boolean close,
            ICustomParameter mountPointIdentifier) throws DriveException {
        throw notSupported("saveProjectProperties");
    }

    public IProject renameProject(IProgressMonitor monitor, IProject source, String newName,
            CustomParameters mountPointIdentifier) throws DriveException {
        throw notSupported("renameProject");
    }

    public IProject[] getProjects(IProgressMonitor monitor, String destinationFolderFullPath) throws DriveException {
        throw notSupported("getProjects");
    }

    public IProject deleteProject(IProgressMonitor monitor, IProject projectToDelete, boolean force,
            ICustomParameter mountPointIdentifier) throws DriveException {
        throw notSupported("deleteProject");
    }

    // ---------------------------------------------------------------- component

    protected void setPersistenceRunner(IPersistenceRunner runner) {
        this.persistenceRunner = runner;
    }

    protected void unsetPersistenceRunner(IPersistenceRunner runner) {
        this.persistenceRunner = null;
    }

    protected void setProviderRegistry(IProviderRegistry registry) {
        this.providerRegistry = registry;
    }

    protected void unsetProviderRegistry(IProviderRegistry registry) {
        this.providerRegistry = null;
    }

    protected void setConnectorServiceFactory(IConnectorServiceFactory factory) {
        this.connectorServiceFactory = factory;
    }

    protected void unsetConnectorServiceFactory(IConnectorServiceFactory factory) {
        this.connectorServiceFactory = null;
    }

    protected void setAssetSynchronizer(IAssetSynchronizer synchronizer) {
        this.assetSynchronizer = synchronizer;
    }

    protected void unsetAssetSynchronizer(IAssetSynchronizer synchronizer) {
        this.assetSynchronizer = null;
    }

    protected void setManagerCallExecutor(IManagerCallExecutor executor) {
        this.managerCallExecutor = executor;
    }

    protected void unsetManagerCallExecutor(IManagerCallExecutor executor) {
        this.managerCallExecutor = null;
    }

    protected void setContentCache(IContentCache cache) {
        this.contentCache = cache;
    }

    protected void unsetContentCache(IContentCache cache) {
        this.contentCache = null;
    }

    protected void setInterestsManager(IInterestsManager manager) {
        this.interestsManager = manager;
    }

    protected void unsetInterestsManager(IInterestsManager manager) {
        this.interestsManager = null;
    }

    protected void setPublisher(IPublisher aPublisher) {
        this.publisher = aPublisher;
    }

    protected void unsetPublisher(IPublisher aPublisher) {
        this.publisher = null;
    }

    protected void setPreferencesService(IPreferencesService service) {
        this.preferencesService = service;
    }

    protected void unsetPreferencesService(IPreferencesService service) {
        this.preferencesService = null;
    }
}
