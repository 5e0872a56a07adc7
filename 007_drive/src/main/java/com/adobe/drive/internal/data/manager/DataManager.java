package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.ICanEnableContextCommandHandler;
import com.adobe.drive.connector.api.handler.ICanEnableCustomCheckInUIHandler;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IExecuteContextCommandHandler;
import com.adobe.drive.connector.api.handler.IGetCommandContextInfoHandler;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.handler.IGetContextCommandsHandler;
import com.adobe.drive.connector.api.handler.IGetCustomCheckInUIContextInfoHandler;
import com.adobe.drive.connector.api.handler.IGetCustomCheckInUIHandler;
import com.adobe.drive.connector.api.handler.IGetPropertyDefinitionsHandler;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.request.CanEnableContextCommandRequest;
import com.adobe.drive.connector.api.request.CanEnableCustomCheckInUIRequest;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.request.ContextCommandRequest;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.request.GetCommandContextInfoRequest;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.request.GetContextCommandsRequest;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIContextInfoRequest;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIRequest;
import com.adobe.drive.connector.api.request.GetPropertyDefinitionRequest;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.CanEnableContextCommandResponse;
import com.adobe.drive.connector.api.response.CanEnableCustomCheckInUIResponse;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.ContextCommandResponse;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.api.response.GetCommandContextInfoResponse;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.connector.api.response.GetContextCommandsResponse;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIContextInfoResponse;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIResponse;
import com.adobe.drive.connector.api.response.GetPropertyDefinitionResponse;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;
import com.adobe.drive.connector.api.response.MoveResponse;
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
import com.adobe.drive.data.provider.IProjectProvider;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.data.provider.params.SaveProjectPropertiesParameter;
import com.adobe.drive.manager.executor.IManagerCallExecutor;
import com.adobe.drive.manager.executor.ManagerCallContext;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.command.ContextCommandInfo;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.exception.AdobeDriveException;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.PropertyDefinition;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortProperty;
import com.adobe.drive.model.search.SortPropertyDefinition;
import com.adobe.drive.model.synchronization.ChangeRecipeVisitor;
import com.adobe.drive.model.synchronization.IAssetSynchronizer;
import com.adobe.drive.model.type.Capability;
import com.adobe.drive.model.type.DataType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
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

    /**
     * What the connector of the server's active mount point tells of the server, under the keys
     * its callers read ("sn", "ver", "bver", "uuid", "ds", "dsu", "hn", "ips", "connectionType").
     */
    public Map<String, Object> getServerDetails(String name, boolean getLicenseDetailOption) throws DriveException {
        final GetConnectionDetailsResponse response = remote(mounted(name), IGetConnectionDetailsHandler.class,
                new GetConnectionDetailsRequest(null), new GetConnectionDetailsResponse(),
                ErrorCodeEnum.PROVIDER_IO_ERROR);
        final Map<String, Object> details = new HashMap<String, Object>();
        details.put("sn", response.getServerName());
        details.put("ver", response.getServerVersion());
        details.put("bver", response.getBuildVersion());
        details.put("uuid", response.getUuid());
        details.put("ds", Long.valueOf(response.getFreeDiskSpace()));
        details.put("dsu", Long.valueOf(response.getUsedDiskSpace()));
        details.put("hn", response.getHostNames());
        details.put("ips", response.getIpAddresses());
        details.put("connectionType", response.getConnectionType());
        return details;
    }

    /**
     * The id of the server's connection event: online while it is mounted, not worked offline and
     * answering, offline otherwise.
     */
    public Integer getServerConnectionState(IServer server) throws DriveException {
        final boolean online = isMounted(server) && !server.isOfflineEditing()
                && isServerOnline(server.getUrl()).booleanValue();
        return (online ? EventData.EventType.SERVER_ONLINE : EventData.EventType.SERVER_OFFLINE).getId();
    }

    /**
     * The properties the versions of the assets (the numbered one where the map gives a number,
     * else the head) have in common: a key all have with one value is a property, with different
     * values a collision. The definitions of the keys come from the connector; where it has none
     * to give, the "ad_prop_def:not_supported" marker stands for them.
     */
    public CommonPropertiesResult getAssetsCommonProperties(AssetIdentity<?>[] identities,
            final Map<Integer, Integer> assetIdAndVersionIdMap) throws DriveException {
        final IAsset[] assets = resolve(identities);
        final Map<String, Object> properties = new HashMap<String, Object>();
        final Map<String, Object> collisions = new HashMap<String, Object>();
        run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, new Finder<Object>() {
            public Object find() {
                for (int i = 0; i < assets.length; i++) {
                    final Integer number = assetIdAndVersionIdMap == null ? null
                            : assetIdAndVersionIdMap.get(assets[i].getId());
                    final IVersion version = number == null ? assets[i].getHeadVersion()
                            : AssetFactory.findVersionByAssetIdAndVersionNum(assets[i].getId(), number.intValue());
                    final Map<String, Object> values = new HashMap<String, Object>();
                    for (IVersionProperty property : version.getProperties()) {
                        values.put(property.getKey(), property.getValue());
                    }
                    if (i == 0) {
                        properties.putAll(values);
                    }
                    properties.keySet().retainAll(values.keySet());
                    collisions.keySet().retainAll(values.keySet());
                    for (Map.Entry<String, Object> value : values.entrySet()) {
                        final Object common = properties.get(value.getKey());
                        if (properties.containsKey(value.getKey()) && (common == null ? value.getValue() != null
                                : !common.equals(value.getValue()))) {
                            collisions.put(value.getKey(), properties.remove(value.getKey()));
                        }
                    }
                }
                return null;
            }
        });
        final Map<String, PropertyDefinition> definitions = new HashMap<String, PropertyDefinition>();
        final Set<String> keys = new HashSet<String>(properties.keySet());
        keys.addAll(collisions.keySet());
        if (!keys.isEmpty()) {
            final List<GetPropertyDefinitionRequest.Item> items = new ArrayList<GetPropertyDefinitionRequest.Item>();
            for (String key : keys) {
                items.add(new GetPropertyDefinitionRequest.Item(key));
            }
            try {
                final GetPropertyDefinitionResponse response = remote(assets[0].getMountPoint(),
                        IGetPropertyDefinitionsHandler.class, new GetPropertyDefinitionRequest(
                                DataType.VERSION_PROPERTY, remoteIdentity(assets[0]).getAssetType(),
                                assets[0].getRemoteType(), items.iterator()), new GetPropertyDefinitionResponse(),
                        ErrorCodeEnum.PROPERTIES_DEFINITION_RETRIEVING_FAILED);
                for (String key : keys) {
                    definitions.put(key, response.getPropertyDefinition(key));
                }
            } catch (DriveException e) {
                if (e.getErrorCode() != ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED) {
                    throw e;
                }
                definitions.put("ad_prop_def:not_supported", null);
            }
        }
        return new CommonPropertiesResult(properties, collisions, definitions);
    }

    /** The context commands the connector of the mount point offers, in the locale given (callers pass it as the path). */
    public ContextCommandInfo[] getCustomContextCommands(int mountpointId, String physicalPath, String aid)
            throws DriveException {
        final GetContextCommandsRequest request = new GetContextCommandsRequest(physicalPath);
        request.SetCommandId(aid);
        final List<ContextCommandInfo> commands = remote(mountPoint(mountpointId), IGetContextCommandsHandler.class,
                request, new GetContextCommandsResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCommands();
        return commands.toArray(new ContextCommandInfo[commands.size()]);
    }

    /** The module of the connector's own check-in UI, in the locale given (callers pass it as the path). */
    public URL getCustomCheckInUI(int mountpointId, String physicalPath) throws DriveException {
        return remote(mountPoint(mountpointId), IGetCustomCheckInUIHandler.class,
                new GetCustomCheckInUIRequest(physicalPath), new GetCustomCheckInUIResponse(),
                ErrorCodeEnum.PROVIDER_IO_ERROR).getModuleURL();
    }

    public boolean canEnableContextCommand(String commandId, AssetIdentity<?>[] identities) throws DriveException {
        final CanEnableContextCommandRequest request = new CanEnableContextCommandRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        return Boolean.TRUE.equals(remote(assets[0].getMountPoint(), ICanEnableContextCommandHandler.class, request,
                new CanEnableContextCommandResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCanEnable());
    }

    public boolean canEnableCustomCheckInUI(int checkInUIId, AssetIdentity<?>[] identities) throws DriveException {
        final CanEnableCustomCheckInUIRequest request = new CanEnableCustomCheckInUIRequest();
        for (IAsset asset : resolve(identities)) {
            request.add(remoteIdentity(asset));
        }
        return Boolean.TRUE.equals(remote(mountPoint(checkInUIId), ICanEnableCustomCheckInUIHandler.class, request,
                new CanEnableCustomCheckInUIResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCanEnable());
    }

    public Map<String, Object> getCommandContextInfo(String commandId, AssetIdentity<?>[] identities)
            throws DriveException {
        final GetCommandContextInfoRequest request = new GetCommandContextInfoRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        return remote(assets[0].getMountPoint(), IGetCommandContextInfoHandler.class, request,
                new GetCommandContextInfoResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getContextInfo();
    }

    public Map<String, Object> getCustomCheckInUIContextInfo(int checkInUIId, URL uiJarLocalLocation,
            AssetIdentity<?>[] identities) throws DriveException {
        final GetCustomCheckInUIContextInfoRequest request = new GetCustomCheckInUIContextInfoRequest();
        for (IAsset asset : resolve(identities)) {
            request.add(remoteIdentity(asset));
        }
        return remote(mountPoint(checkInUIId), IGetCustomCheckInUIContextInfoHandler.class, request,
                new GetCustomCheckInUIContextInfoResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getContextInfo();
    }

    /** Runs the command on the server with what the user gave; the assets it changed come back up to date. */
    public IAsset[] executeContextCommand(String commandId, AssetIdentity<?>[] identities,
            Map<String, Object> contextInfo) throws DriveException {
        final ContextCommandRequest request = new ContextCommandRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        request.setInteractionResults(contextInfo);
        try {
            return execute(ProgressMonitorFactory.getNullProgressMonitor(), IExecuteContextCommandHandler.class,
                    assets[0].getMountPoint(), request, new ContextCommandResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        } catch (RemoteHandlerNotImplementedException e) {
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
    }

    /**
     * Runs the handler of the connector of a mount point, or of a scheme where nothing is mounted
     * yet, whose answer is no change of the model.
     */
    private <Q extends IRemoteRequest, R extends IRemoteResponse> R remote(Object mountPointOrScheme,
            Class<? extends IRemoteHandler<Q, R>> type, Q request, R response, ErrorCodeEnum error)
            throws DriveException {
        try {
            final IRemoteHandler<Q, R> handler = mountPointOrScheme instanceof IMountPoint
                    ? connectorServiceFactory.getRemoteHandler((IMountPoint) mountPointOrScheme, type)
                    : connectorServiceFactory.getRemoteHandler((String) mountPointOrScheme, type);
            handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), request, response);
            return response;
        } catch (RemoteHandlerException e) {
            throw new DriveException(error, e);
        } catch (RemoteHandlerNotImplementedException e) {
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
    }

    /** The active mount point of the server with the given GUID. */
    private IMountPoint mounted(String serverGuid) throws DriveException {
        final IMountPoint mountPoint = getActiveMountPoint(serverGuid);
        if (mountPoint == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_MOUNTED, serverGuid);
        }
        return mountPoint;
    }

    private IMountPoint mountPoint(final int mountPointId) throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint>() {
            public IMountPoint find() {
                return MountPointFactory.findMountPointById(mountPointId);
            }
        });
    }

    /** The assets of the identities, read from the local model. */
    private IAsset[] resolve(final AssetIdentity<?>[] identities) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset[]>() {
            public IAsset[] find() throws DriveException {
                final IAsset[] assets = new IAsset[identities.length];
                for (int i = 0; i < assets.length; i++) {
                    assets[i] = com.adobe.drive.data.model.identity.IdentityResolver.resolveDE(identities[i]);
                }
                return assets;
            }
        });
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

    public IAsset[] moveAssetsQAPI(IProgressMonitor monitor, MoveParameter[] moves, String newParentFullPath)
            throws DriveException {
        throw notSupported("moveAssetsQAPI");
    }

    public IAsset[] copy(IProgressMonitor monitor, IAsset destination, ILock lock,
            List<ICMCopyMoveParameter> sources, ICustomParameter sourceMountPointIdentifier, String comment)
            throws DriveException {
        throw notSupported("copy");
    }

    public IVersion createWorkingCopy(IProgressMonitor monitor, IAsset asset, Properties properties)
            throws DriveException {
        throw notSupported("createWorkingCopy");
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

    public IAsset[] cancelCheckOut(IProgressMonitor monitor, List<IAsset> assets, CustomParameters properties,
            String comment) throws DriveException {
        throw notSupported("cancelCheckOut");
    }

    public IAsset[] checkIn(IProgressMonitor monitor, IAsset[] assets, String checkInComment,
            boolean autoPromoteVersion, ICustomParameter sourceMountPointIdentifier, String cacheFilePath)
            throws DriveException {
        throw notSupported("checkIn");
    }

    public IAsset[] ingestFiles(IProgressMonitor monitor, ICMIngestFilesParameter ingestFilesParameter,
            String ingestFolderPath) throws DriveException {
        throw notSupported("ingestFiles");
    }

    public IAsset promoteVersion(IProgressMonitor monitor, AssetIdentity<?> identity, int versionNumber,
            String commentDescription, ICustomParameter customParameters, String label) throws DriveException {
        throw notSupported("promoteVersion");
    }

    public IAsset deleteVersions(IProgressMonitor monitor, IAsset source, int[] versionNumbers, Properties properties)
            throws DriveException {
        throw notSupported("deleteVersions");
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

    /** The asset can't take the name (or the last name of the path) where another asset of its folder has it. */
    public void isConflict(IMountPoint mountPoint, int assetId, String newName) throws ConflictException {
        final IAsset asset = AssetFactory.findAssetById(assetId);
        if (asset != null && asset.getParent() != null) {
            final IAsset other = AssetFactory.findAssetByParentIdAndName(asset.getParent().getId(),
                    Path.newInstance(newName).lastSegment());
            if (other != null && other.getId() != assetId) {
                throw new ConflictException(newName);
            }
        }
    }

    /** A copy or move conflicts where the new folder has a child of the new name already. */
    public void isConflict(IMountPoint mountPoint, int newParentAssetId, String newParentPath, String newName)
            throws ConflictException {
        if (AssetFactory.findAssetByParentIdAndName(newParentAssetId, newName) != null) {
            throw new ConflictException(newParentPath + "/" + newName);
        }
    }

    /** Offers the server's event to the clients' interests, delivered when the caller's unit of work commits. */
    public void fireServerEvent(IServer server, EventData.EventType eventType) {
        interestsManager.offerEvent(InterestsUtil.createServerEvent(eventType, server));
    }

    public void cleanCacheForWorkingOffline(IMountPoint mountPoint) throws DriveException {
        contentCache.removeCaches(AssetFactory.findVersionIds(mountPoint.getId()));
    }

    public void resetDetectServerOnlineWorkerAfterWorkOffline(String endPoint) {
        ServerOnlineStateManager.createAndRunPingWorker(URI.create(endPoint), connectorServiceFactory,
                ConnectionType.Unspecified);
    }

    /** Drops the older backups the content cache keeps of the assets, keeping the latest. */
    public void cleanAssetForWorkingOffline(Integer[] assetIds) throws DriveException {
        for (Integer assetId : assetIds) {
            contentCache.removeBakFile(assetId.intValue(), true);
        }
    }

    // ---------------------------------------------------------------- IServerInfoManager

    /** What the connector of the end point's scheme tells of the server there, before any mount. */
    public ServerInfo getServerInfo(URI endPoint, String userName, String password, String instanceId,
            ConnectionType connectionType) throws DriveException {
        final GetServerInfoResponse response = remote(endPoint.getScheme(), IGetServerInfoHandler.class,
                new GetServerInfoRequest(endPoint, userName, password, null, connectionType),
                new GetServerInfoResponse(), ErrorCodeEnum.SERVER_NOT_FOUND);
        return new ServerInfo(response.getUuid(), response.getIpAddress());
    }

    public Boolean isServerOnline(URI endPoint) {
        return ServerOnlineStateManager.isOnline(endPoint, connectorServiceFactory, ConnectionType.Unspecified);
    }

    // ---------------------------------------------------------------- IProjectManager

    /**
     * A project is a folder at the top of the server: it is made in the root of the server's
     * active mount point, with the parameters by which the connectors allow a folder there and
     * take the project's info text.
     */
    public IProject createProject(IProgressMonitor monitor, String destinationFolder, String name, String comment,
            CustomParameters mountPointIdentifier) throws DriveException {
        final IMountPoint mountPoint = mounted(destinationFolder);
        final CustomParameters parameters = mountPointIdentifier == null ? new CustomParameters()
                : mountPointIdentifier;
        parameters.put("VC_CREATE_PROJECT", Boolean.TRUE);
        parameters.put("VC_CREATE_PROJECT_INFO_TEXT", comment);
        create(monitor, getAsset(monitor, mountPoint.getId(), Path.ROOT), name, true, true, parameters);
        return project(mountPoint.getId(), name);
    }

    /** The project's own properties are kept by the project provider of its server's scheme. */
    public IProject saveProjectProperties(IProgressMonitor monitor, IProject project, String name, Boolean close,
            ICustomParameter mountPointIdentifier) throws DriveException {
        final IProjectProvider provider = providerRegistry.getProjectProvider(
                project.getMountPoint().getServer().getUrl().getScheme());
        if (provider == null) {
            throw notSupported("saveProjectProperties");
        }
        return provider.saveProjectProperties(monitor,
                new SaveProjectPropertiesParameter(project, name, close, mountPointIdentifier));
    }

    /** Renames the project's folder on the server; the model renames the project with it. */
    public IProject renameProject(IProgressMonitor monitor, IProject source, String newName,
            CustomParameters mountPointIdentifier) throws DriveException {
        final IAsset folder = source.getRootContainer();
        validateOperationSupported(folder, Capability.MOVE);
        final MoveRequest.Item item = new MoveRequest.Item(remoteIdentity(folder), newName, new LockToken[0],
                mountPointIdentifier);
        try {
            execute(monitor, IMoveHandler.class, source.getMountPoint(), new MoveRequest(remoteIdentity(
                    folder.getParent()), new LockToken[0], Collections.singletonList(item).iterator()),
                    new MoveResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.PROJECT_RENAME_FAILED, e);
        } catch (RemoteHandlerNotImplementedException e) {
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
        return project(source.getMountPoint().getId(), newName);
    }

    /** The projects of the server of the given GUID, brought up to date with the server first. */
    public IProject[] getProjects(IProgressMonitor monitor, String destinationFolderFullPath) throws DriveException {
        final IMountPoint mountPoint = mounted(destinationFolderFullPath);
        getChildren(monitor, com.adobe.drive.data.model.identity.Identities.createAssetIdentity(
                getAsset(monitor, mountPoint.getId(), Path.ROOT)), null);
        return run(ErrorCodeEnum.PROJECT_NOT_FOUND, persistenceRunner, new Finder<IProject[]>() {
            public IProject[] find() {
                return AssetFactory.findProjectsByMountPoint(mountPoint.getId());
            }
        });
    }

    /** Deletes the project's folder on the server; the model deletes the project with it. */
    public IProject deleteProject(IProgressMonitor monitor, IProject projectToDelete, boolean force,
            ICustomParameter mountPointIdentifier) throws DriveException {
        final IAsset folder = projectToDelete.getRootContainer();
        validateOperationSupported(folder, Capability.DELETE);
        final CustomParameters parameters = new CustomParameters();
        if (mountPointIdentifier != null) {
            parameters.putAll(mountPointIdentifier.getParameterMap());
        }
        deleteCallHelper(monitor, Collections.singletonList(folder), false, false, parameters);
        return projectToDelete;
    }

    private IProject project(final int mountPointId, final String name) throws DriveException {
        return run(ErrorCodeEnum.PROJECT_NOT_FOUND, persistenceRunner, new Finder<IProject>() {
            public IProject find() {
                return AssetFactory.findProjectByName(mountPointId, name);
            }
        });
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
