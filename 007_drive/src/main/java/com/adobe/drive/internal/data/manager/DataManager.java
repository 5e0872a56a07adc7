/*
 * Most server operations follow one path: assets of the local model are turned into remote
 * identities, the connector's handler of the mount point's scheme runs the request, and the change
 * recipes of its response are applied to the local model in a persistence unit of work, which
 * gives back the touched assets. Reads of the local model go through run with a Finder, each in a
 * session of its own. The capabilities map, filled when mount connects and emptied on unmount or a
 * failed mount, gates most remote operations through validateOperationSupported. Open, move and
 * delete are chosen by the lower-cased name of the calling process and run as calls inside a
 * persistence unit, while openedBy records which processes hold each opened version. Every service
 * field is set by its bind method, so no operation works before the services are bound or after
 * they are unbound.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.core.preferences.IPreferencesService;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IAddPropertiesHandler;
import com.adobe.drive.connector.api.handler.ICanEnableContextCommandHandler;
import com.adobe.drive.connector.api.handler.ICanEnableCustomCheckInUIHandler;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.handler.IExecuteContextCommandHandler;
import com.adobe.drive.connector.api.handler.IGetCommandContextInfoHandler;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.handler.IGetContextCommandsHandler;
import com.adobe.drive.connector.api.handler.IGetCustomCheckInUIContextInfoHandler;
import com.adobe.drive.connector.api.handler.IGetCustomCheckInUIHandler;
import com.adobe.drive.connector.api.handler.IGetDeletedHandler;
import com.adobe.drive.connector.api.handler.IGetPropertyDefinitionsHandler;
import com.adobe.drive.connector.api.handler.IGetSearchCriteriaHandler;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.handler.IGetVersionsHandler;
import com.adobe.drive.connector.api.handler.IGetVolumeIconsHandler;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.handler.IOpenHandler;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.handler.IReadHandler;
import com.adobe.drive.connector.api.handler.IRemovePropertiesHandler;
import com.adobe.drive.connector.api.handler.IRestoreHandler;
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.AddAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.AddPropertiesRequest;
import com.adobe.drive.connector.api.request.AddVersionPropertiesRequest;
import com.adobe.drive.connector.api.request.CanEnableContextCommandRequest;
import com.adobe.drive.connector.api.request.CanEnableCustomCheckInUIRequest;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.request.CloseRequest;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.request.ContextCommandRequest;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.request.GetCommandContextInfoRequest;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.request.GetContextCommandsRequest;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIContextInfoRequest;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIRequest;
import com.adobe.drive.connector.api.request.GetDeletedRequest;
import com.adobe.drive.connector.api.request.GetPropertyDefinitionRequest;
import com.adobe.drive.connector.api.request.GetSearchCriteriaRequest;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.request.GetVolumeIconsRequest;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.request.OpenRequest;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.request.ReadRequest;
import com.adobe.drive.connector.api.request.RemoveAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.RemoveVersionPropertiesRequest;
import com.adobe.drive.connector.api.request.RestoreRequest;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.request.SetXMPRequest;
import com.adobe.drive.connector.api.response.AddPropertiesResponse;
import com.adobe.drive.connector.api.response.CanEnableContextCommandResponse;
import com.adobe.drive.connector.api.response.CanEnableCustomCheckInUIResponse;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.connector.api.response.CloseResponse;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.ContextCommandResponse;
import com.adobe.drive.connector.api.response.CopyResponse;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;
import com.adobe.drive.connector.api.response.GetCommandContextInfoResponse;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.connector.api.response.GetContextCommandsResponse;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIContextInfoResponse;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIResponse;
import com.adobe.drive.connector.api.response.GetDeletedResponse;
import com.adobe.drive.connector.api.response.GetPropertyDefinitionResponse;
import com.adobe.drive.connector.api.response.GetSearchCriteriaResponse;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;
import com.adobe.drive.connector.api.response.GetVersionsResponse;
import com.adobe.drive.connector.api.response.GetVolumeIconsResponse;
import com.adobe.drive.connector.api.response.MoveResponse;
import com.adobe.drive.connector.api.response.OpenResponse;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;
import com.adobe.drive.connector.api.response.ReadResponse;
import com.adobe.drive.connector.api.response.RemovePropertiesResponse;
import com.adobe.drive.connector.api.response.RestoreResponse;
import com.adobe.drive.connector.api.response.SearchResponse;
import com.adobe.drive.connector.api.response.SetXMPResponse;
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
import com.adobe.drive.data.manager.call.GetPreviewIconCall;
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
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.CommonPropertiesResult;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.provider.IContentProvider;
import com.adobe.drive.data.provider.IMetadataProvider;
import com.adobe.drive.data.provider.IProjectProvider;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.data.provider.params.GetMetadataViewParameter;
import com.adobe.drive.data.provider.params.GetSearchResultSetPageParameter;
import com.adobe.drive.data.provider.params.PromoteVersionParameter;
import com.adobe.drive.data.provider.params.SaveProjectPropertiesParameter;
import com.adobe.drive.manager.executor.IManagerCallExecutor;
import com.adobe.drive.manager.executor.ManagerCallContext;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.collection.DataTypes;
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
import com.adobe.drive.model.type.DataType;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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

    /**
     * The services below are set by the component's bind methods at the end of the class; each is
     * null before its bind and after its unbind, and nearly every operation dereferences one of
     * them.
     */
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

    /**
     * The option name is the bundle's trace prefix followed by the given name, so "open" reads the
     * debug option ending in "trace/open".
     */
    public static boolean isTracingEnabled(String name) {
        return Trace.getDebugOption(TRACE_PREFIX + name);
    }

    // ---------------------------------------------------------------- helpers of the calls

    public IPersistenceRunner getPersistenceRunner() {
        // Calls such as the move, delete and open calls reach the persistence runner through this
        // getter, so they work in the same runner as the data manager.
        return persistenceRunner;
    }

    public IInterestsManager getInterestsManager() {
        return interestsManager;
    }

    /** Lower-case file name of the calling process' executable, "" outside a process context. */
    public String getProcessName() {
        // Each of the three lookups may be missing: no context on this thread, a context without
        // process info, or process info without an executable path; any of them gives "".
        if (!Context.hasContext() || Context.currentContext().getProcessInfo() == null
                || Context.currentContext().getProcessInfo().getExecutablePath() == null) {
            return "";
        }
        // Lower-casing here is what makes the process-name checks below case-insensitive, so
        // "Finder" and "FINDER" both compare equal to "finder".
        return Context.currentContext().getProcessInfo().getExecutablePath().getName().toLowerCase();
    }

    public IAsset[] execute(IProgressMonitor monitor, Class<? extends IRemoteHandler> handlerType,
            IMountPoint mountPoint, IRemoteRequest request, RemoteResponse response, FlushMode.MODE mode)
            throws RemoteHandlerException {
        // The default visitor is built fresh for each call and bound to the mount point's id, so
        // the touched assets it gathers belong to this one request only.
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
        // The handler is asked from the connector service factory for this mount point, so the
        // connector chosen is the one of the mount point's server.
        final IRemoteHandler handler = connectorServiceFactory.getRemoteHandler(mountPoint, handlerType);
        // The handler runs before any persistence work starts; if it throws, nothing is applied to
        // the model and the flush mode is never changed.
        handler.execute(monitor, request, response);
        // The thread's flush mode is saved and set only for the time the recipes are applied, and
        // the finally block restores it even when applying fails.
        final FlushMode.MODE previous = FlushMode.getMode();
        FlushMode.setMode(mode);
        try {
            // All recipes of the response are applied in one persistence work, so a failure in any
            // of them reports ASSET_SYNCHRONIZATION_FAILED for the whole response.
            new PersistenceCaller<Object>() {
                @Override
                protected Object work() {
                    response.accept(visitor);
                    return null;
                }
            }.run(persistenceRunner, ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED);
        } catch (DriveException e) {
            // A model failure while applying the recipes is turned into a RemoteHandlerException,
            // so callers of execute handle one exception type for both the handler and the model
            // update.
            throw new RemoteHandlerException(e);
        } finally {
            FlushMode.setMode(previous);
        }
        // The visitor collected the assets while the recipes were applied; a subclass such as
        // ResultVisitor can also sort them into lists of its own during that pass.
        return visitor.getTouchedAssets();
    }

    public void validateOperationSupported(IAsset asset, Capability capability) throws OperationNotSupportedException {
        // The map is keyed by mount point id and filled only by a successful connect in mount, so
        // an asset of a mount point never connected has no entry.
        final Capabilities supported = capabilities.get(asset.getMountPoint().getId());
        // No entry counts as supporting nothing: after deactivate or postUmount every capability
        // check of that mount point's assets throws.
        if (supported == null || !supported.contains(capability)) {
            throw new OperationNotSupportedException(capability, asset.getPath().toString());
        }
    }

    /**
     * The assets are deleted on the server with one request; the caller must pass at least one
     * asset, and all of them are sent to the mount point of the first.
     */
    public void deleteCallHelper(IProgressMonitor monitor, List<IAsset> assets, boolean isDryRun, boolean isPermanent,
            CustomParameters customParameters) throws DriveException {
        // A dry run returns before any request is built, so nothing is sent and nothing in the
        // model changes.
        if (isDryRun) {
            return;
        }
        final List<DeleteRequest.Item> items = new ArrayList<DeleteRequest.Item>();
        for (IAsset asset : assets) {
            // Only an asset this user has locked sends its lock token; any other lock state sends
            // none and leaves it to the server to decide.
            final String token = asset.getLockState() == LockState.LOCKED_BY_ME ? asset.getLock().getLockToken() : null;
            items.add(new DeleteRequest.Item(remoteIdentity(asset), token == null ? null
                    : new com.adobe.drive.model.property.LockToken(token), customParameters));
        }
        try {
            // The first asset's mount point decides the connector; an empty list fails here with
            // an index exception before any request is sent.
            execute(monitor, IDeleteHandler.class, assets.get(0).getMountPoint(),
                    new DeleteRequest(items.iterator(), isPermanent), new DeleteResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            // Any handler or model failure of the delete is reported with the single code
            // DELETE_FAILED, whatever its cause.
            throw new DriveException(ErrorCodeEnum.DELETE_FAILED, e);
        }
    }

    public IAsset createLocalFile(final IAsset parent, final String name) throws DriveException {
        // Every failure of this work, not only a name clash, is reported with
        // ASSET_ALREADY_EXISTS.
        return new PersistenceCaller<IAsset>() {
            @Override
            protected IAsset work() {
                // The parent is looked up again by id inside this work, and the new asset is
                // linked to that instance rather than to the object the caller passed.
                final IAsset runParent = AssetFactory.findAssetById(parent.getId());
                final IAsset local = AssetFactory.createLocalAsset(runParent.getMountPoint(), name,
                        System.currentTimeMillis());
                local.setParent(runParent);
                local.setProjectId(runParent.getProjectId()); // as the model's update sets it
                local.createWorkingCopy(); // the new file's content, written before its first check-in
                return local;
            }
        }.run(persistenceRunner, ErrorCodeEnum.ASSET_ALREADY_EXISTS);
    }

    /** Versions opened through {@link #openCallHelper}, with the processes that opened them. */
    private final Map<Integer, Set<String>> openedBy = new ConcurrentHashMap<Integer, Set<String>>();

    /**
     * Matches the lower-cased process name of the current context against the set kept by
     * openCallHelper; outside a process context the name "" is matched.
     */
    public boolean isOpenByCurrentProcess(IVersion version) {
        final Set<String> processes = openedBy.get(version.getId());
        return processes != null && processes.contains(getProcessName());
    }

    public int openCallHelper(IVersion version, OpenFlags flags) throws DriveException {
        // The content cache opens first; if it throws, nothing is recorded in openedBy and the
        // exception reaches the caller.
        contentCache.open(contentProvider(version.getAsset().getMountPoint()), version, flags);
        // The lock on the map makes finding and creating a version's set one step, so two opening
        // processes can't each put a set of their own and lose the other's name.
        synchronized (openedBy) {
            Set<String> processes = openedBy.get(version.getId());
            if (processes == null) {
                // A synchronized set, since close removes names from it outside any other lock
                // than the map's.
                processes = Collections.synchronizedSet(new HashSet<String>());
                openedBy.put(version.getId(), processes);
            }
            // The set holds each process name once, so two opens of one version by the same
            // process leave one entry.
            processes.add(getProcessName());
        }
        // The version id is the handle that read, write, truncate and close later receive as fd,
        // and that openedBy is keyed by.
        return version.getId();
    }

    /** The content provider registered for the scheme of the server's URL, else the mount point's connector. */
    private IContentProvider contentProvider(IMountPoint mountPoint) {
        // The provider is chosen by the scheme of the server's URL, so all mount points of servers
        // with one scheme share a provider.
        final IContentProvider provider = providerRegistry.getContentProvider(
                mountPoint.getServer().getUrl().getScheme());
        // Without a registered provider for the scheme, content goes through the connector's own
        // open, read and close handlers.
        return provider != null ? provider : connectorContent;
    }

    /**
     * Content read from the server through the connector's open, read and close handlers; each
     * handle stands for the connector's handle on its mount point.
     */
    private final IContentProvider connectorContent = new IContentProvider() {
        // Local handle numbers start at 1, since incrementAndGet on the initial 0 answers 1, and
        // each open takes the next number.
        private final AtomicInteger handles = new AtomicInteger();
        // A handle is mapped both to its mount point and to the connector's remote handle, so read
        // and close can reach the right connector with the remote handle.
        private final Map<Integer, IMountPoint> mountPoints = new ConcurrentHashMap<Integer, IMountPoint>();
        private final Map<Integer, Integer> remoteHandles = new ConcurrentHashMap<Integer, Integer>();

        public int open(IVersion version) throws DriveException {
            final OpenResponse response = new OpenResponse();
            final IMountPoint mountPoint = version.getAsset().getMountPoint();
            // The open request names the version by its remote identity, and the response carries
            // the connector's file handle.
            remote(mountPoint, IOpenHandler.class, new OpenRequest(remoteIdentity(version)), response,
                    ErrorCodeEnum.PROVIDER_IO_ERROR);
            final int handle = handles.incrementAndGet();
            mountPoints.put(handle, mountPoint);
            remoteHandles.put(handle, response.getRemoteFileHandle());
            return handle;
        }

        public ByteBuffer read(int handle, long offset, int length) throws DriveException {
            // The buffer has room for the requested length; the connector reads into it at the
            // given offset through the remote handle.
            final ByteBuffer buffer = ByteBuffer.allocate(length);
            final ReadResponse response = new ReadResponse();
            remote(mountPoints.get(handle), IReadHandler.class, new ReadRequest(remoteHandles.get(handle), offset,
                    buffer), response, ErrorCodeEnum.PROVIDER_IO_ERROR);
            // Position and limit are reset so the caller sees just the bytes read: for a length of
            // 4096 and 100 bytes read the buffer has 100 remaining, and a negative count gives an
            // empty buffer.
            buffer.position(0);
            buffer.limit(Math.max(response.getBytesRead(), 0));
            return buffer;
        }

        public void close(int handle) throws DriveException {
            // Both map entries are removed before the close request is sent, so the handle can't
            // be used again even when the remote close fails.
            final IMountPoint mountPoint = mountPoints.remove(handle);
            remote(mountPoint, ICloseHandler.class, new CloseRequest(remoteHandles.remove(handle)),
                    new CloseResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR);
        }

        public IAsset promoteVersion(IProgressMonitor monitor, PromoteVersionParameter parameter)
                throws DriveException {
            // The parameter's asset is turned into an identity, and the promotion runs through the
            // data manager's own promoteVersion with no label.
            return DataManager.this.promoteVersion(monitor,
                    com.adobe.drive.data.model.identity.Identities.createAssetIdentity(parameter.getAsset()),
                    parameter.getVersionNumber(), parameter.getComment(), parameter.getCustomParameter(), null);
        }

        public IAsset deleteVersions(IProgressMonitor monitor, IAsset asset, int[] versionsToDelete,
                ICustomParameter customParameter) throws DriveException {
            final Properties properties = new Properties();
            // Properties is a Hashtable, which refuses null values, so the custom parameter is
            // stored only when given; deleteVersions then sends empty custom parameters.
            if (customParameter != null) {
                properties.put(CUSTOM_PROPERTIES, customParameter);
            }
            // The key read back by DataManager.deleteVersions is the same CUSTOM_PROPERTIES under
            // which the parameter is stored here.
            return DataManager.this.deleteVersions(monitor, asset, versionsToDelete, properties);
        }
    };

    public void preUmount(IMountPoint mountPoint) {
        // The state checker is removed before the unmount, so no state checks run against a mount
        // point that is going away.
        assetSynchronizer.removeStateChecker(mountPoint);
    }

    public void postUmount(IMountPoint mountPoint) {
        // Dropping the capabilities makes every later capability check of this mount point fail,
        // and the next mount connects again.
        capabilities.remove(mountPoint.getId());
        // Cached content is dropped after unmount except the working copies, which may be the only
        // copy of unsaved edits.
        removeCachesButWorkingCopies(mountPoint);
    }

    private RemoteAssetIdentity remoteIdentity(IAsset asset) {
        // Only the container flag decides between folder and file here; the remote type is passed
        // on as the asset holds it.
        final com.adobe.drive.model.type.AssetType type = asset.isContainer()
                ? com.adobe.drive.model.type.AssetType.FILE_CONTAINER : com.adobe.drive.model.type.AssetType.FILE;
        // A local file has no remote id to send since it is not on the server yet; an asset
        // without a parent sends no parent remote id.
        return new RemoteAssetIdentity(asset.getType() == AssetTypeEnum.FILE_LOCAL ? null : asset.getRemoteId(),
                asset.getPath(), type, asset.getRemoteType(),
                asset.getParent() == null ? null : asset.getParent().getRemoteId());
    }

    /** Runs the call in a database session, which its reads of the local model need. */
    private <V> V call(final AbstractFSCall<V> call) throws DriveException {
        // The call runs in a persistence work with null progress and SERVICE_INTERNAL_ERROR as the
        // code for failures that are not mapped below.
        try {
            return new PersistenceCaller<V>() {
                @Override
                protected V work() throws AdobeDriveException {
                    return call.execute(ProgressMonitorFactory.getNullProgressMonitor());
                }
            }.run(persistenceRunner, ErrorCodeEnum.SERVICE_INTERNAL_ERROR, false);
        } catch (DriveException failure) {
            // A failure whose cause is not one of the calls' own exceptions is passed on
            // unchanged.
            if (!(failure.getCause() instanceof AdobeDriveException)) {
                throw failure;
            }
            // The calls' exceptions reach here wrapped once by the persistence caller, so the
            // cause is unwrapped before it is mapped.
            final AdobeDriveException e = (AdobeDriveException) failure.getCause();
            // Where the call's exception itself wraps a DriveException, that original exception
            // with its own code is rethrown instead of a mapped one.
            if (e.getCause() instanceof DriveException) {
                throw (DriveException) e.getCause();
            }
            // Each exception type gets its own code, for example AssetNotFoundException.hidden
            // gives ASSET_NOT_FOUND and InvalidNameException.destination gives INVALID_PATH; any
            // other type gives SERVICE_INTERNAL_ERROR.
            throw new DriveException(e instanceof PermissionDeniedException ? ErrorCodeEnum.PERMISSION_DENIED
                    : e instanceof AssetNotFoundException ? ErrorCodeEnum.ASSET_NOT_FOUND
                    : e instanceof ContainerNotEmptyException ? ErrorCodeEnum.CONTAINER_NOT_EMPTY
                    : e instanceof InvalidNameException ? ErrorCodeEnum.INVALID_PATH
                    : ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
        }
    }

    private ManagerCallContext createContext() {
        // A new context is built for each executed call and registers the data manager and the
        // services the calls look up by type.
        final ManagerCallContext context = new ManagerCallContext();
        context.register(DataManager.class, this);
        context.register(IConnectorServiceFactory.class, connectorServiceFactory);
        context.register(IContentCache.class, contentCache);
        context.register(IPreferencesService.class, preferencesService);
        context.register(IPublisher.class, publisher);
        return context;
    }

    private static DriveException notSupported(String operation) {
        // Operations that need a provider the server's scheme lacks are reported as not
        // implemented, with the operation's name as the message.
        return new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, operation);
    }

    private static <V> V run(ErrorCodeEnum error, IPersistenceRunner runner, final Finder<V> finder)
            throws DriveException {
        // The finder's result is returned through the persistence caller; a failure inside it is
        // reported with the given error code.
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
        // Mounting offline only marks the rows in the local model: no connector is asked, so no
        // capabilities are recorded and capability checks on this mount point fail.
        return new PersistenceCaller<IMountPoint>() {
            @Override
            protected IMountPoint work() throws DriveException {
                // The activation code is passed where findOrCreateMountPoint takes the user name,
                // so the mount point row is found by the server GUID and that code.
                final IMountPoint mountPoint = findOrCreateMountPoint(sessionId, path, activationCode);
                // The server is marked for offline editing, which getServerConnectionState reads
                // as offline whatever the server answers.
                mountPoint.getServer().setOfflineEditing(true);
                mountPoint.setActive(true);
                return mountPoint;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
    }

    /**
     * Mounts the server of GUID sessionId for the user: its mount point row is found or created and
     * made active, the connector connects (its capabilities and state checker are kept), and the
     * root asset is read from the server. A mount point of that server and user that is already
     * active and connected (the file system's mount after the service's) takes the local path and
     * reads the root without connecting again.
     */
    public IMountPoint mount(final String sessionId, String endPoint, final Path mountPath,
            final String authenticationLogin, String authenticationPassword, ConnectionType connectionType)
            throws DriveException {
        // A one-element array carries the flag out of the anonymous work, whose captured locals
        // must be final.
        final boolean[] connected = new boolean[1];
        final IMountPoint mountPoint = new PersistenceCaller<IMountPoint>() {
            @Override
            protected IMountPoint work() throws DriveException {
                final IMountPoint found = findOrCreateMountPoint(sessionId, mountPath, authenticationLogin);
                // The capabilities map lives only in memory, so after a restart a row that is
                // still marked active connects again; only a mount point active and connected in
                // this run skips the connect.
                connected[0] = found.isActive() && capabilities.containsKey(found.getId());
                found.setActive(true);
                return found;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
        final IServer server = mountPoint.getServer();
        try {
            // Connecting is what records the capabilities and the state checker, so it is skipped
            // only when both are already in place.
            if (!connected[0]) {
                final ConnectResponse response = new ConnectResponse();
                connectorServiceFactory.getRemoteHandler(mountPoint, IConnectHandler.class).execute(
                        ProgressMonitorFactory.getNullProgressMonitor(),
                        new ConnectRequest(server.getUrl(), server.getGuid(), authenticationLogin,
                                authenticationPassword, connectionType, null), response);
                // A connector that announces no capabilities gets an empty set, so the mount
                // succeeds but every capability check of this mount point fails.
                capabilities.put(mountPoint.getId(), response.getCapabilities() == null ? new Capabilities()
                        : response.getCapabilities());
                // The state checker is optional; without one the synchronizer has nothing
                // registered for this mount point.
                if (response.getStateChecker() != null) {
                    assetSynchronizer.addStateChecker(mountPoint, response.getStateChecker());
                }
            }
            // The root is read with the basic data only, through execute, so the root asset is
            // created or updated in the local model before mount returns.
            final com.adobe.drive.connector.api.request.GetAssetsRequest request =
                    new com.adobe.drive.connector.api.request.GetAssetsRequest();
            final com.adobe.drive.model.collection.DataTypes dataTypes = new com.adobe.drive.model.collection.DataTypes();
            // Only BASIC is asked for, which keeps the first read of the mount point to the root's
            // own entry.
            dataTypes.add(com.adobe.drive.model.type.DataType.BASIC);
            // The root is named by the root path alone, without a remote id, type or parent, since
            // the local model may not know it yet.
            request.add(new RemoteAssetIdentity(null, Path.ROOT, com.adobe.drive.model.type.AssetType.FILE_CONTAINER,
                    null, null), dataTypes, null);
            execute(ProgressMonitorFactory.getNullProgressMonitor(),
                    com.adobe.drive.connector.api.handler.IGetAssetsHandler.class, mountPoint, request,
                    new com.adobe.drive.connector.api.response.GetAssetsResponse(), FlushMode.MODE.AUTO);
        } catch (RemoteAuthenticationFailureException e) {
            // Every failure path deactivates the row, so a failed mount leaves no active mount
            // point, capabilities or state checker behind.
            deactivate(mountPoint);
            // An authentication failure is reported as PROVIDER_UNAUTHORIZED, so callers can tell
            // a wrong login from other mount failures.
            throw new DriveException(ErrorCodeEnum.PROVIDER_UNAUTHORIZED, e);
        } catch (RemoteHandlerException e) {
            deactivate(mountPoint);
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED, e);
        } catch (RemoteHandlerNotImplementedException e) {
            deactivate(mountPoint);
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        } catch (RuntimeException e) { // e.g. a server that another user has connected
            deactivate(mountPoint);
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED, e);
        }
        return mountPoint;
    }

    private IMountPoint findOrCreateMountPoint(String serverGuid, Path localPath, String username)
            throws DriveException {
        // A mount needs the server row to exist already; a missing server is reported as
        // SERVER_NOT_FOUND with the GUID as message.
        final IServer server = ServerFactory.findServerByGuid(serverGuid);
        if (server == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, serverGuid);
        }
        // A server and user pair has at most the one row this lookup returns, so mounting again
        // reuses it rather than creating another.
        IMountPoint mountPoint = MountPointFactory.findMountPointByServerGuidAndUsername(serverGuid, username);
        if (mountPoint == null) {
            // A new row takes the given local path, which may be null when the caller gives none.
            mountPoint = MountPointFactory.createMountPoint(localPath, server, username);
        } else if (localPath != null) {
            // An existing row keeps its old local path when null is given, and takes the new path
            // otherwise.
            mountPoint.setLocalPath(localPath);
        }
        return mountPoint;
    }

    private void deactivate(final IMountPoint mountPoint) throws DriveException {
        // The in-memory state goes first, so even when the database update below fails the mount
        // point no longer passes capability checks.
        assetSynchronizer.removeStateChecker(mountPoint);
        // Removing the capabilities makes the next mount of this row connect again instead of
        // taking the already-connected path.
        capabilities.remove(mountPoint.getId());
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() {
                // The row is looked up again by id inside this work, and that instance is the one
                // changed.
                final IMountPoint failed = MountPointFactory.findMountPointById(mountPoint.getId());
                failed.setActive(false);
                failed.setLocalPath(null); // the next mount may go to another path
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVER_MOUNT_FAILED);
    }

    public void umount(IResolvable<IMountPoint> mountPointId) throws DriveException {
        try {
            // The unmount runs as an executed call with its own context; the call itself holds the
            // unmount steps.
            managerCallExecutor.execute(ProgressMonitorFactory.getNullProgressMonitor(), createContext(),
                    new UmountCall(mountPointId));
        } catch (InvocationTargetException e) {
            // The executor wraps the call's failure, so its cause is what is reported under
            // SERVER_UNMOUNT_FAILED.
            throw new DriveException(ErrorCodeEnum.SERVER_UNMOUNT_FAILED, e.getCause());
        }
    }

    public IMountPoint[] getMountPoints() throws DriveException {
        // Reads every mount point row; a failure of the read is reported as MOUNTPOINT_NOT_FOUND.
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint[]>() {
            public IMountPoint[] find() {
                return MountPointFactory.findAllMountPoints();
            }
        });
    }

    public IMountPoint[] getActiveMountPoints() throws DriveException {
        final List<IMountPoint> active = new ArrayList<IMountPoint>();
        // The filter runs on the rows read by getMountPoints, so the active flag is the one stored
        // when that read ran.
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
        // A server counts as mounted when one of its mount points is active, whatever the
        // connector's state.
        return getActiveMountPoint(server.getGuid()) != null;
    }

    /** A mount point is dirty while it holds working copies not yet checked in. */
    public boolean isMountpointDirty(final int mountPointId) throws DriveException {
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<Boolean>() {
            public Boolean find() {
                // Working copies counted here are those findWorkingCopyIds returns for the mount
                // point with the flag true.
                return AssetFactory.findWorkingCopyIds(mountPointId, true).length > 0;
            }
        });
    }

    public void removeMountpoint(final int mountPointId) throws DriveException {
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() {
                // The row is looked up and removed in one work, and any failure is reported as
                // SERVER_REMOVE_FAILED.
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
                // The rows are scanned in the order the factory gives and the first active one
                // wins; with none active the result is null.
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
        // The mount's local path is made a folder path and the given path is made relative to it,
        // then absolute, so the result starts at the root of the mount point.
        return mountPoint.getLocalPath().forcePathToFolder().calculateRelativePath(mountPath).forceAbsolute();
    }

    // ---------------------------------------------------------------- IMetadataManager

    /** Calls of InDesign address files by their id. */
    public boolean isCallFromId() {
        // Lower-cased, so any executable name containing "indesign" counts, whatever its version
        // suffix.
        return getProcessName().contains("indesign");
    }

    public boolean isCallFromFinder() {
        // Only an executable named exactly "finder", in any case, counts.
        return getProcessName().equals("finder");
    }

    private boolean isCallFromExplorer() {
        // Only an executable named exactly "explorer.exe", in any case, counts; it selects the
        // Explorer variants of move, delete and open.
        return getProcessName().equals("explorer.exe");
    }

    /** The asset at the path in the mount point, its folders read from the server where not known; null when it has none. */
    public IAsset getAsset(IProgressMonitor monitor, final int mountpointId, final Path pathToLoad)
            throws DriveException {
        IAsset asset = run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                // The local model is tried first; only a miss goes to the server.
                return AssetFactory.findAssetByPath(mountpointId, pathToLoad);
            }
        });
        // A missing asset at the root path gives null, which ends the recursion.
        if (asset == null && pathToLoad.segmentCount() > 0) {
            // The parent is found with the same method, so each missing folder is loaded from the
            // server in turn: for /a/b/c with only /a known, a's children are read to find b, then
            // b's to find c.
            IAsset parent = getAsset(monitor, mountpointId, pathToLoad.removeLastSegment());
            // Without a parent there can be no child, so a missing folder anywhere on the path
            // gives null.
            return parent == null ? null : getAsset(monitor, parent.getId(), pathToLoad.lastSegment(), parent.getRemoteId());
        }
        return asset;
    }

    /** The child of the given name in the folder of the given id, read from the server when not known; null when it has none. */
    public IAsset getAsset(IProgressMonitor monitor, final int parentId, final String name, String parentRemoteId)
            throws DriveException {
        final Finder<IAsset> child = new Finder<IAsset>() {
            public IAsset find() {
                return AssetFactory.findAssetByParentIdAndName(parentId, name);
            }
        };
        // The same finder is used before and after the server read, so both lookups ask for the
        // same parent id and name.
        IAsset asset = run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, child);
        if (asset == null) {
            // A miss reads the folder's children from the server, which puts them into the local
            // model before the second lookup.
            getChildren(monitor, new com.adobe.drive.data.model.identity.Identities().createAssetIdentity(
                    Integer.valueOf(parentId)), null);
            // Still null after the server read means the folder has no child of that name.
            asset = run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, child);
        }
        return asset;
    }

    public IAsset getAsset(IProgressMonitor monitor, IMountPoint mountPoint, String propertyName, Path path,
            String comment) throws DriveException {
        // Only the mount point and the path decide the result; the property name and comment are
        // not read.
        return getAsset(monitor, mountPoint.getId(), path);
    }

    public IAsset getAsset(IProgressMonitor monitor, IMountPoint mountPoint, String pathToLoad, String comment)
            throws DriveException {
        // The path string is turned into a Path and looked up with the mount point's id, loading
        // missing folders from the server.
        return getAsset(monitor, mountPoint.getId(), Path.newInstance(pathToLoad));
    }

    public IAsset getCachedAsset(IProgressMonitor monitor, final int assetId) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() {
                // A read of the local model only; an unknown id gives what the factory gives, with
                // no server read.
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

    /** Reads the versions of the asset from the server; dataSectionTypes is a mask of {@link ISectionsTypes}. */
    @Deprecated
    public void getVersions(IProgressMonitor monitor, int dataSectionTypes, IAsset asset) throws DriveException {
        fetchVersions(monitor, asset, dataSectionTypes, null);
    }

    /** The versions of the identities, each asset's versions read from the server first. */
    public IVersion[] getVersions(IProgressMonitor monitor, final VersionIdentity[] identities, int dataSectionTypes,
            ICustomParameter customParameter) throws DriveException {
        // The same finder runs twice, before and after the server reads, so the second result
        // holds the versions as the refreshed model has them.
        final Finder<IVersion[]> resolver = new Finder<IVersion[]>() {
            public IVersion[] find() throws DriveException {
                final IVersion[] versions = new IVersion[identities.length];
                for (int i = 0; i < identities.length; i++) {
                    // Each identity is unresolved before it is resolved, so the finder's second
                    // run does not reuse what its first run found.
                    IdentityResolver.unresolve(identities[i]);
                    versions[i] = IdentityResolver.resolveDE(identities[i]);
                }
                return versions;
            }
        };
        // The set of asset ids keeps one server read per asset: three identities of two versions
        // of asset 7 and one of asset 9 cause two reads.
        final Set<Integer> fetched = new HashSet<Integer>();
        for (IVersion version : run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, resolver)) {
            // Set.add answers false for an asset id already seen, which skips the repeated read.
            if (fetched.add(version.getAsset().getId())) {
                fetchVersions(monitor, version.getAsset(), dataSectionTypes, customParameter);
            }
        }
        // The result comes from a second resolve, after all the server reads, not from the
        // versions found before them.
        return run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, resolver);
    }

    /** The children of a folder, brought up to date with the server first. */
    public IAsset[] getChildren(IProgressMonitor monitor, AssetIdentity<?> identity, ICustomParameter customParameter)
            throws DriveException {
        return run(ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED, persistenceRunner, new Finder<IAsset[]>() {
            public IAsset[] find() throws DriveException {
                // The synchronizer brings the folder's structure up to date with the server and
                // answers its children, inside a session that reports
                // ASSET_SYNCHRONIZATION_FAILED.
                return assetSynchronizer.synchronizeStructure(monitor, identity);
            }
        });
    }

    /** The deleted assets below the folder, down to the given depth, as the server lists them. */
    public IAsset[] getDeleted(IProgressMonitor monitor, IAsset parent, int offset, ICustomParameter customParameter)
            throws DriveException {
        // The deleted assets come from the response's recipes applied to the model, so the result
        // is the assets they touched.
        return remote(monitor, IGetDeletedHandler.class, parent, new GetDeletedRequest(remoteIdentity(parent), offset,
                customParameters(customParameter)), new GetDeletedResponse(), ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED);
    }

    /** Brings the data of the assets named by the mask of {@link ISectionsTypes} up to date with the server. */
    public IAsset[] updateAssets(IProgressMonitor monitor, AssetIdentity[] identities, int dataSectionTypes,
            ICustomParameter customParameter) throws DriveException {
        return run(ErrorCodeEnum.ASSET_SYNCHRONIZATION_FAILED, persistenceRunner, new Finder<IAsset[]>() {
            public IAsset[] find() throws DriveException {
                // The mask is turned into connector data types before the synchronizer brings the
                // identified assets up to date.
                return assetSynchronizer.synchronize(monitor, dataTypes(dataSectionTypes), identities);
            }
        });
    }

    /** A folder is created on the server, a file as a local file until it is checked in. */
    public IAsset create(IProgressMonitor monitor, IAsset parent, String childName, boolean isFolder,
            boolean createAsset, CustomParameters parameters) throws DriveException {
        // A file is never created on the server here and needs no capability; it stays local until
        // its first check-in.
        if (!isFolder) {
            return createLocalFile(parent, childName);
        }
        // Creating a folder needs the CREATE capability of the parent's mount point, checked
        // before any request is sent.
        validateOperationSupported(parent, Capability.CREATE);
        try {
            // The folder is created on the server and the response applied to the model, so the
            // new folder is among the touched assets.
            final IAsset[] touched = execute(monitor,
                    com.adobe.drive.connector.api.handler.ICreateDirectoryHandler.class, parent.getMountPoint(),
                    new com.adobe.drive.connector.api.request.CreateDirectoryRequest(remoteIdentity(parent), childName,
                            parameters), new com.adobe.drive.connector.api.response.CreateDirectoryResponse(),
                    FlushMode.MODE.AUTO);
            for (IAsset asset : touched) {
                // The new folder is picked from the touched assets by its name, since the parent
                // or other assets may be touched too.
                if (childName.equals(asset.getName())) {
                    return asset;
                }
            }
            // Where the response touched nothing of that name, the folder is looked up under its
            // parent, reading the parent's children from the server if needed.
            return getAsset(monitor, parent.getId(), childName, parent.getRemoteId());
        } catch (RemoteHandlerException e) {
            // A handler failure of the folder creation is reported as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e);
        }
    }

    public void deleteAssetsQAPI(IProgressMonitor monitor, DeleteParameter deleteInformation, String rootFullPath)
            throws DriveException {
        // The delete runs as DeleteQAPI for any calling process; the progress monitor and root
        // path are not passed on.
        call(new DeleteQAPI(this, deleteInformation));
    }

    /** Runs the delete of the calling application: the file browsers' or any other's. */
    public void deleteAssets(IProgressMonitor monitor, DeleteParameter deleteInformation, String rootFullPath)
            throws DriveException {
        // Processes named "explorer.exe" or "finder" get DeleteExplinder, every other process
        // DeleteApplication.
        call(isCallFromExplorer() || isCallFromFinder() ? new DeleteExplinder(this, deleteInformation)
                : new DeleteApplication(this, deleteInformation));
    }

    /** Restores deleted assets on the server; its answer brings them back into the local model. */
    public IAsset[] undelete(IProgressMonitor monitor, AssetIdentity<?>[] identity,
            CustomParameters mountPointIdentifier) throws DriveException {
        // The identities are resolved in one session; an identity that can't be resolved fails the
        // whole restore as ASSET_NOT_FOUND.
        final IAsset[] assets = resolve(identity);
        final List<RestoreRequest.Item> items = new ArrayList<RestoreRequest.Item>();
        for (IAsset asset : assets) {
            items.add(new RestoreRequest.Item(remoteIdentity(asset), null, mountPointIdentifier));
        }
        // The first asset's mount point serves all items, so the array must not be empty and all
        // assets must be on one mount point.
        return remote(monitor, IRestoreHandler.class, assets[0], new RestoreRequest(items.iterator()),
                new RestoreResponse(), ErrorCodeEnum.RESTORE);
    }

    /** Runs the move of the calling application: Explorer's, Finder's or any other's. */
    public void moveAsset(IProgressMonitor monitor, MoveParameter copyInformation, String comment)
            throws DriveException {
        // The choice goes in order: "explorer.exe" gets MoveExplorer, "finder" gets MoveFinder,
        // any other process MoveApplication.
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

    /** The icons the connector gives for the volume of the mounted server; none where it can't be asked. */
    public Icon[] getVolumeIcons(IProgressMonitor monitor, IServer server, ICustomParameter customParameter) {
        final List<Icon> icons = new ArrayList<Icon>();
        try {
            // A server without an active mount point gives no icons and asks no connector.
            final IMountPoint mountPoint = getActiveMountPoint(server.getGuid());
            if (mountPoint != null) {
                final GetVolumeIconsResponse response = new GetVolumeIconsResponse();
                connectorServiceFactory.getRemoteHandler(mountPoint, IGetVolumeIconsHandler.class).execute(monitor,
                        new GetVolumeIconsRequest(customParameters(customParameter)), response);
                // The icons are copied only after the handler answered, so a failure leaves the
                // list empty.
                for (Icon icon : response.getIcons()) {
                    icons.add(icon);
                }
            }
        } catch (RemoteHandlerException e) {
            // Both kinds of failure are logged and not thrown, so a caller always gets an array,
            // empty when nothing could be read.
            LOGGER.error("Error getting the volume icons of " + server.getUrl(), e);
        } catch (DriveException e) {
            LOGGER.error("Error getting the volume icons of " + server.getUrl(), e);
        }
        return icons.toArray(new Icon[icons.size()]);
    }

    public IScript[] getScript(IProgressMonitor monitor, IProject project, ScriptTypeEnum scriptType,
            ICustomParameter customParameter) throws DriveException {
        // The metadata provider of the project's scheme answers; without one the call fails as not
        // implemented with the operation name "getScript".
        return metadataProvider(project, "getScript").getScripts(monitor, project, scriptType, customParameter);
    }

    /** The names of the capabilities the mount point's connector announced on connect. */
    public String[] getCapabilities(IProgressMonitor monitor, IMountPoint mountPoint,
            ICustomParameter customParameter) throws DriveException {
        final Capabilities supported = capabilities.get(mountPoint.getId());
        // No entry means this mount point has not connected in this run, reported as
        // SERVER_NOT_MOUNTED.
        if (supported == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_MOUNTED, String.valueOf(mountPoint));
        }
        final List<String> names = new ArrayList<String>();
        // The names are taken from the capabilities recorded at connect, in the order the
        // collection iterates them.
        for (Capability capability : supported) {
            names.add(capability.getCapabilityName());
        }
        return names.toArray(new String[names.size()]);
    }

    public SortPropertyDefinition[] getSortPropertyDefinitions(IProgressMonitor monitor, IProject project,
            ICustomParameter customParameter) throws DriveException {
        return metadataProvider(project, "getSortPropertyDefinitions").getSortPropertyDefinitions(monitor, project,
                customParameter);
    }

    public IVersionProperty getVersionProperty(IProgressMonitor monitor, final IVersion version, final String name,
            ICustomParameter customParameter) throws DriveException {
        return run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, new Finder<IVersionProperty>() {
            public IVersionProperty find() {
                // The version is looked up again by id in this session, so the property is read
                // from the model as stored, not from the caller's object.
                return AssetFactory.findVersionById(version.getId()).getProperty(name);
            }
        });
    }

    /**
     * A version on the server is changed there first; the local model takes the values in any case,
     * a working copy keeping them until it is checked in (as the model updater keeps the extended
     * attributes that the server does not list).
     */
    public void addVersionProperty(IProgressMonitor monitor, IVersion version, Map<String, Object> values,
            Map<String, PropertyDefinition> definitions, String forceVersion, ICustomParameter mountPointIdentifier)
            throws DriveException {
        // A working copy has no server counterpart yet, so its properties change only in the local
        // model.
        if (!version.isWorkingCopy()) {
            validateOperationSupported(version.getAsset(), Capability.WRITE_METADATA);
            final AddPropertiesRequest request = new AddVersionPropertiesRequest(remoteIdentity(version),
                    new com.adobe.drive.model.collection.Properties(values), customParameters(mountPointIdentifier));
            // The server is changed first: if it refuses, the exception leaves the local model
            // untouched.
            remote(monitor, IAddPropertiesHandler.class, version.getAsset(), definitions(request, definitions),
                    new AddPropertiesResponse(), ErrorCodeEnum.MODIFY_VERSION_PROPERTIES);
        }
        // The local change runs after the server's answer was applied, so the values given here
        // are what the model keeps.
        setProperties(version, null, values);
    }

    public IVersionProperty[] getVersionProperties(IProgressMonitor monitor, final IVersion version,
            ICustomParameter customParameter) throws DriveException {
        return run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, new Finder<IVersionProperty[]>() {
            public IVersionProperty[] find() {
                return AssetFactory.findVersionById(version.getId()).getProperties();
            }
        });
    }

    public void removeVersionProperty(IProgressMonitor monitor, IVersion version, String name,
            ICustomParameter customParameter) throws DriveException {
        if (!version.isWorkingCopy()) {
            validateOperationSupported(version.getAsset(), Capability.REMOVE_METADATA);
            // A single-name request, with the custom parameters copied from the given one.
            remote(monitor, IRemovePropertiesHandler.class, version.getAsset(), new RemoveVersionPropertiesRequest(
                    remoteIdentity(version), new String[] {name}, customParameters(customParameter)),
                    new RemovePropertiesResponse(), ErrorCodeEnum.MODIFY_VERSION_PROPERTIES);
        }
        // A null value in the map is what setProperties reads as removal.
        setProperties(version, null, java.util.Collections.<String, Object>singletonMap(name, null));
    }

    /** As {@link #addVersionProperty}: an asset on the server is changed there first, a local file only here. */
    public void addAssetProperty(IProgressMonitor monitor, IAsset asset, Map<String, Object> values,
            Map<String, PropertyDefinition> definitions, String name, ICustomParameter customParameter)
            throws DriveException {
        // A local file has no server counterpart, so only the local model changes for it.
        if (asset.getType() != AssetTypeEnum.FILE_LOCAL) {
            validateOperationSupported(asset, Capability.WRITE_METADATA);
            final AddPropertiesRequest request = new AddAssetPropertiesRequest(remoteIdentity(asset),
                    new com.adobe.drive.model.collection.Properties(values), customParameters(customParameter));
            remote(monitor, IAddPropertiesHandler.class, asset, definitions(request, definitions),
                    new AddPropertiesResponse(), ErrorCodeEnum.MODIFY_VERSION_PROPERTIES);
        }
        // The asset, not a version, takes the values, since the version argument is null.
        setProperties(null, asset, values);
    }

    public IAssetProperty getAssetProperty(final IAsset asset, final String name) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAssetProperty>() {
            public IAssetProperty find() {
                return AssetFactory.findAssetById(asset.getId()).getProperty(name);
            }
        });
    }

    public IAssetProperty[] getAssetProperties(final IAsset asset) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAssetProperty[]>() {
            public IAssetProperty[] find() {
                return AssetFactory.findAssetById(asset.getId()).getProperties();
            }
        });
    }

    public void removeAssetProperty(IAsset asset, String name) throws DriveException {
        if (asset.getType() != AssetTypeEnum.FILE_LOCAL) {
            validateOperationSupported(asset, Capability.REMOVE_METADATA);
            // No custom parameters are sent with the removal of an asset property.
            remote(ProgressMonitorFactory.getNullProgressMonitor(), IRemovePropertiesHandler.class, asset,
                    new RemoveAssetPropertiesRequest(remoteIdentity(asset), new String[] {name}, null),
                    new RemovePropertiesResponse(), ErrorCodeEnum.MODIFY_VERSION_PROPERTIES);
        }
        // A map with the name and a null value removes the property from the asset in the local
        // model.
        setProperties(null, asset, java.util.Collections.<String, Object>singletonMap(name, null));
    }

    /**
     * Searches the server below the assets. As 026's Search passes them, the three flags are the
     * conjunction (AND when true), whether deleted assets are included and whether versions are.
     */
    public SearchResult search(IProgressMonitor monitor, IAsset[] assets, SearchExpression[] searchExpression,
            boolean searchInFolderPreviousVersions, boolean includeFolder, boolean deepSearch,
            SearchSortProperty sortProperty, SearchResultSetPage subSetPage, int limitJobCount,
            ICustomParameter endPoint) throws DriveException {
        // Every asset becomes a remote identity in the order given, so the server searches below
        // each of them.
        final List<RemoteAssetIdentity> identities = new ArrayList<RemoteAssetIdentity>();
        for (IAsset asset : assets) {
            identities.add(remoteIdentity(asset));
        }
        // Only the first asset's mount point is checked for SEARCH; the array must not be empty.
        validateOperationSupported(assets[0], Capability.SEARCH);
        final List<IVersion> versions = new ArrayList<IVersion>();
        final List<IAsset> containers = new ArrayList<IAsset>();
        final SearchResponse response = new SearchResponse();
        try {
            // The ResultVisitor applies the response to the model and sorts what it touches into
            // the versions and containers lists while doing so.
            execute(monitor, ISearchHandler.class, assets[0].getMountPoint(), new SearchRequest(identities,
                    java.util.Arrays.asList(searchExpression), searchInFolderPreviousVersions
                            ? SearchRequest.CONJUNCTIION.AND : SearchRequest.CONJUNCTIION.OR, includeFolder, deepSearch,
                    limitJobCount, customParameters(endPoint)), response,
                    new ResultVisitor(assets[0].getMountPointId(), versions, containers), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.SEARCH, e);
        }
        // The lists hold what the visitor gathered; the total size and the sorted flag are taken
        // from the response as given.
        return new SearchResult(null, 0, versions.toArray(new IVersion[versions.size()]),
                containers.toArray(new IAsset[containers.size()]), response.getTotalSize(), response.getSorted());
    }

    public SearchResult getSearchResultSetPage(IProgressMonitor monitor, IProject project,
            SearchResultSetPage subSetResultPage, ICustomParameter customParameter) throws DriveException {
        return metadataProvider(project, "getSearchResultSetPage").getSearchResultSetPage(monitor,
                new GetSearchResultSetPageParameter(customParameter, project, subSetResultPage));
    }

    /** The criteria the server can search by, named in the given locale (026 passes the locale as the comment). */
    public SearchCriteria[] getSearchCriteria(IProgressMonitor monitor, IProject project, String comment,
            ICustomParameter customParameter) throws DriveException {
        validateOperationSupported(project, Capability.SEARCH);
        final GetSearchCriteriaResponse response = new GetSearchCriteriaResponse();
        // The comment is sent as the request's first argument, with the custom parameters copied
        // from the given one.
        remote(monitor, IGetSearchCriteriaHandler.class, project, new GetSearchCriteriaRequest(comment,
                customParameters(customParameter)), response, ErrorCodeEnum.SEARCH_CRITERIA);
        final List<SearchCriteria> criteria = new ArrayList<SearchCriteria>();
        // The response's items are copied into an array, in the order the response gives them.
        for (SearchCriteria item : response.getItems()) {
            criteria.add(item);
        }
        return criteria.toArray(new SearchCriteria[criteria.size()]);
    }

    /** The version of the given number (026 passes it as the height; -1 the head) with its preview icon. */
    public IVersion getPreviewThumbnail(IProgressMonitor monitor, IAsset asset, int previewHeight,
            ICustomParameter customParameter) throws DriveException {
        try {
            // The preview call runs through the executor with a context of its own, and answers
            // the version with its icon.
            return managerCallExecutor.execute(monitor, createContext(), new GetPreviewIconCall(asset.getId(),
                    previewHeight, customParameters(customParameter)));
        } catch (InvocationTargetException e) {
            // The executor wraps the call's failure, whose cause is reported as
            // VERSION_PREV_THUMBNAIL.
            throw new DriveException(ErrorCodeEnum.VERSION_PREV_THUMBNAIL, e.getCause());
        }
    }

    /** Sets the XMP of the asset's head version on the server; answers the head version after the change. */
    public IVersion setXMP(IProgressMonitor monitor, IAsset asset, XMPMetadataTypeEnum type, ByteBuffer bb,
            ICustomParameter customParameter) throws DriveException {
        validateOperationSupported(asset, Capability.WRITE_XMP_METADATA);
        // The bytes from the buffer's position to its limit are taken; get advances the position,
        // so the caller's buffer is left at its limit.
        final byte[] bytes = new byte[bb.remaining()];
        // The bytes are decoded as UTF-8 into the XMP string sent for the head version.
        bb.get(bytes);
        final IAsset[] touched = remote(monitor, ISetXMPHandler.class, asset, new SetXMPRequest(
                remoteIdentity(asset.getHeadVersion()), new com.adobe.drive.model.property.XMP(
                        new String(bytes, java.nio.charset.Charset.forName("UTF-8"))),
                customParameters(customParameter)), new SetXMPResponse(), ErrorCodeEnum.VERSION_XMP);
        // The first touched asset gives the head version after the change; when nothing was
        // touched, the asset passed in does.
        return (touched.length > 0 ? touched[0] : asset).getHeadVersion();
    }

    public IAsset[] getMetadataView(IProgressMonitor monitor, String metadataViewName, AssetIdentity<?>[] identities,
            ICustomParameter customParameter) throws DriveException {
        // All identities are resolved first, so one that can't be resolved fails the call before
        // any provider is asked.
        final IAsset[] assets = resolve(identities);
        final GetMetadataViewParameter[] parameters = new GetMetadataViewParameter[assets.length];
        for (int i = 0; i < assets.length; i++) {
            parameters[i] = new GetMetadataViewParameter(metadataViewName, assets[i], customParameter);
        }
        // The provider of the first asset's scheme serves all the parameters in one call.
        return metadataProvider(assets[0], "getMetadataView").getMetadataView(monitor, parameters);
    }

    // ---------------------------------------------------------------- helpers of the metadata calls

    /**
     * Runs the connector's handler for the asset's mount point and applies its answer to the model;
     * a failure is answered with the given error, a handler the connector lacks as not implemented.
     */
    private IAsset[] remote(IProgressMonitor monitor, Class<? extends IRemoteHandler> handlerType, IAsset asset,
            IRemoteRequest request, RemoteResponse response, ErrorCodeEnum error) throws DriveException {
        try {
            // The asset's mount point picks the connector, and the answer is applied with the AUTO
            // flush mode.
            return execute(monitor, handlerType, asset.getMountPoint(), request, response, FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            throw new DriveException(error, e);
        } catch (RemoteHandlerNotImplementedException e) {
            // A handler the connector does not have is always reported as
            // REMOTE_HANDLER_NOT_IMPLEMENTED, whatever error was given.
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
    }

    private IAsset[] fetchVersions(IProgressMonitor monitor, IAsset asset, int sections,
            ICustomParameter customParameter) throws DriveException {
        // Reading the history needs READ_VERSION_HISTORY on the asset's mount point; without it no
        // request is sent.
        validateOperationSupported(asset, Capability.READ_VERSION_HISTORY);
        return remote(monitor, IGetVersionsHandler.class, asset, new GetVersionsRequest(remoteIdentity(asset),
                dataTypes(sections), customParameters(customParameter)), new GetVersionsResponse(),
                ErrorCodeEnum.VERSION_READ_FAILED);
    }

    /** The data types a mask of {@link ISectionsTypes} asks for. */
    private static DataTypes dataTypes(int sections) {
        final DataTypes types = new DataTypes();
        // Masks and data types are parallel arrays: the mask at each index selects the data type
        // at the same index.
        final int[] masks = {ISectionsTypes.BASIC, ISectionsTypes.PROPERTY,
            ISectionsTypes.ICON | ISectionsTypes.VERSION_THUMBNAIL, ISectionsTypes.CONTENT, ISectionsTypes.VERSION_XMP,
            ISectionsTypes.VERSION_PROPERTY};
        final DataType[] matching = {DataType.BASIC, DataType.ASSET_PROPERTY, DataType.ICON, DataType.CONTENT,
            DataType.XMP, DataType.VERSION_PROPERTY};
        // Each mask is tested on its own, so a mask with several bits set asks for several types:
        // BASIC together with CONTENT gives BASIC and CONTENT.
        for (int i = 0; i < masks.length; i++) {
            // ICON and VERSION_THUMBNAIL share one entry, so either bit, or both, adds ICON once.
            if ((sections & masks[i]) != 0) {
                types.add(matching[i]);
            }
        }
        return types;
    }

    private static CustomParameters customParameters(ICustomParameter customParameter) {
        // A fresh collection is always returned, never null, so requests can carry it even when no
        // parameter is given.
        final CustomParameters parameters = new CustomParameters();
        if (customParameter != null) {
            // The parameter's map is copied, so later changes to the request's parameters do not
            // reach the caller's map.
            parameters.putAll(customParameter.getParameterMap());
        }
        return parameters;
    }

    private static AddPropertiesRequest definitions(AddPropertiesRequest request,
            Map<String, PropertyDefinition> definitions) {
        // A null map leaves the request without definitions; the request is returned either way so
        // the call can be nested.
        if (definitions != null) {
            for (PropertyDefinition definition : definitions.values()) {
                request.AddPropertyDefinition(definition);
            }
        }
        return request;
    }

    private RemoteVersionIdentity remoteIdentity(IVersion version) {
        final IAsset asset = version.getAsset();
        // Unlike the asset identity, the version identity always sends the remote id and adds the
        // version number.
        return new RemoteVersionIdentity(asset.getRemoteId(), asset.getPath(), version.getVersionNumber(),
                asset.getRemoteType(), asset.getParent() == null ? null : asset.getParent().getRemoteId());
    }

    private IAsset[] resolve(final AssetIdentity<?>[] identities) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset[]>() {
            public IAsset[] find() throws DriveException {
                final IAsset[] assets = new IAsset[identities.length];
                for (int i = 0; i < identities.length; i++) {
                    // Each identity is resolved in order, so the result lines up with the
                    // identities by index.
                    assets[i] = IdentityResolver.resolveDE(identities[i]);
                }
                return assets;
            }
        });
    }

    /** Sets properties of a local version or asset in the local model; a null value removes the property. */
    private void setProperties(final IVersion version, final IAsset asset, final Map<String, Object> values)
            throws DriveException {
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() {
                // Version and asset are looked up again by id in this work, and those instances
                // are the ones changed.
                final IVersion runVersion = version == null ? null : AssetFactory.findVersionById(version.getId());
                final IAsset runAsset = asset == null ? null : AssetFactory.findAssetById(asset.getId());
                // A given version takes precedence over the asset: with a version, every entry
                // goes to the version and the asset is not touched.
                for (Map.Entry<String, Object> value : values.entrySet()) {
                    // For {"a": null, "b": 1} on a version, property a is removed and b is set to
                    // 1.
                    if (value.getValue() == null && runVersion != null) {
                        runVersion.removeProperty(value.getKey());
                    } else if (value.getValue() == null) {
                        runAsset.removeProperty(value.getKey());
                    } else if (runVersion != null) {
                        runVersion.setProperty(value.getKey(), value.getValue());
                    } else {
                        runAsset.setProperty(value.getKey(), value.getValue());
                    }
                }
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.MODIFY_VERSION_PROPERTIES);
    }

    private IMetadataProvider metadataProvider(IAsset asset, String operation) throws DriveException {
        // The provider is chosen by the scheme of the URL of the asset's server.
        final IMetadataProvider provider = providerRegistry.getMetadataProvider(
                asset.getMountPoint().getServer().getUrl().getScheme());
        if (provider == null) {
            // A missing provider fails with the operation name passed by the caller, such as
            // "getMetadataView".
            throw notSupported(operation);
        }
        return provider;
    }

    /** Applies a response and collects the folders and the versions its update recipes name. */
    private class ResultVisitor extends ChangeRecipeVisitor {
        private final List<IVersion> versions;
        private final List<IAsset> containers;
        /**
         * The version number of the last update recipe processed; null means the head version is
         * taken.
         */
        private Integer versionNumber;

        ResultVisitor(int mountPointId, List<IVersion> versions, List<IAsset> containers) {
            super(persistenceRunner, interestsManager, publisher, mountPointId);
            this.versions = versions;
            this.containers = containers;
        }

        @Override
        public void processUpdateRecipe(UpdateRecipe recipe) {
            // The number is stored before the recipe is applied, so a touched asset reported while
            // it is applied is matched to this recipe's version.
            versionNumber = recipe.getIdentificationData().getVersionNumber();
            super.processUpdateRecipe(recipe);
        }

        @Override
        protected void addTouchedAsset(IAsset asset) {
            // Folders go to the containers list as they are; every other asset is turned into a
            // version.
            if (asset != null && asset.isContainer()) {
                containers.add(asset);
            } else if (asset != null) {
                // Without a version number the asset's head version is taken, else the version of
                // that number looked up by asset id.
                versions.add(versionNumber == null ? asset.getHeadVersion()
                        : AssetFactory.findVersionByAssetIdAndVersionNum(asset.getId(), versionNumber));
            }
            // Null assets also reach the base class, so its own touched-assets list is kept as it
            // would be without this subclass.
            super.addTouchedAsset(asset);
        }
    }

    public Map<String, Object> getServerDetails(String name) throws DriveException {
        // The license detail option is false here.
        return getServerDetails(name, false);
    }

    /**
     * What the connector of the server's active mount point tells of the server, under the keys
     * its callers read ("sn", "ver", "bver", "uuid", "ds", "dsu", "hn", "ips", "connectionType").
     */
    public Map<String, Object> getServerDetails(String name, boolean getLicenseDetailOption) throws DriveException {
        // The server must have an active mount point; otherwise SERVER_NOT_MOUNTED is thrown
        // before any connector is asked.
        final GetConnectionDetailsResponse response = remote(mounted(name), IGetConnectionDetailsHandler.class,
                new GetConnectionDetailsRequest(null), new GetConnectionDetailsResponse(),
                ErrorCodeEnum.PROVIDER_IO_ERROR);
        final Map<String, Object> details = new HashMap<String, Object>();
        details.put("sn", response.getServerName());
        details.put("ver", response.getServerVersion());
        details.put("bver", response.getBuildVersion());
        details.put("uuid", response.getUuid());
        // The disk space values are stored as Long objects in the map.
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
        // The online check runs only when the server is mounted and not worked offline, since &&
        // stops at the first false.
        final boolean online = isMounted(server) && !server.isOfflineEditing()
                && isServerOnline(server.getUrl()).booleanValue();
        // The result is the id of the event type, not the event type itself.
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
        // The versions of all assets are compared inside one session; with no identities,
        // assets[0] below fails.
        final IAsset[] assets = resolve(identities);
        final Map<String, Object> properties = new HashMap<String, Object>();
        final Map<String, Object> collisions = new HashMap<String, Object>();
        run(ErrorCodeEnum.VERSION_NOT_FOUND, persistenceRunner, new Finder<Object>() {
            public Object find() {
                for (int i = 0; i < assets.length; i++) {
                    // Without a map every asset contributes its head version; with a map only the
                    // mapped assets take a numbered version.
                    final Integer number = assetIdAndVersionIdMap == null ? null
                            : assetIdAndVersionIdMap.get(assets[i].getId());
                    // The map's value is used as a version number of the asset, looked up by asset
                    // id and number.
                    final IVersion version = number == null ? assets[i].getHeadVersion()
                            : AssetFactory.findVersionByAssetIdAndVersionNum(assets[i].getId(), number.intValue());
                    final Map<String, Object> values = new HashMap<String, Object>();
                    for (IVersionProperty property : version.getProperties()) {
                        values.put(property.getKey(), property.getValue());
                    }
                    // The first asset's values start the common set; it then meets its own values
                    // below without any collision.
                    if (i == 0) {
                        properties.putAll(values);
                    }
                    // Keys missing from any one asset leave both maps, so a key survives only when
                    // every asset has it.
                    properties.keySet().retainAll(values.keySet());
                    // A key that collided earlier stays a collision only while later assets still
                    // have it.
                    collisions.keySet().retainAll(values.keySet());
                    for (Map.Entry<String, Object> value : values.entrySet()) {
                        final Object common = properties.get(value.getKey());
                        // Null values are compared by hand, so a null and a non-null value differ
                        // while two nulls are equal.
                        if (properties.containsKey(value.getKey()) && (common == null ? value.getValue() != null
                                : !common.equals(value.getValue()))) {
                            // The colliding key moves out of the common set, keeping the earlier
                            // value: with A {x:1, y:2, z:3} and B {x:1, y:5} the result is
                            // properties {x:1} and collisions {y:2}.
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
        // Without any shared key no connector is asked and the definitions stay empty.
        if (!keys.isEmpty()) {
            final List<GetPropertyDefinitionRequest.Item> items = new ArrayList<GetPropertyDefinitionRequest.Item>();
            for (String key : keys) {
                items.add(new GetPropertyDefinitionRequest.Item(key));
            }
            try {
                // The definitions are asked of the first asset's mount point, with that asset's
                // type and remote type, for every shared or colliding key.
                final GetPropertyDefinitionResponse response = remote(assets[0].getMountPoint(),
                        IGetPropertyDefinitionsHandler.class, new GetPropertyDefinitionRequest(
                                DataType.VERSION_PROPERTY, remoteIdentity(assets[0]).getAssetType(),
                                assets[0].getRemoteType(), items.iterator()), new GetPropertyDefinitionResponse(),
                        ErrorCodeEnum.PROPERTIES_DEFINITION_RETRIEVING_FAILED);
                for (String key : keys) {
                    definitions.put(key, response.getPropertyDefinition(key));
                }
            } catch (DriveException e) {
                // Only a missing handler is tolerated; every other failure reaches the caller.
                if (e.getErrorCode() != ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED) {
                    throw e;
                }
                // A connector without the handler leaves the definitions holding just the marker
                // key, whose value is null.
                definitions.put("ad_prop_def:not_supported", null);
            }
        }
        // The same maps filled by the finder are passed on, so properties and collisions never
        // share a key.
        return new CommonPropertiesResult(properties, collisions, definitions);
    }

    /** The context commands the connector of the mount point offers, in the locale given (callers pass it as the path). */
    public ContextCommandInfo[] getCustomContextCommands(int mountpointId, String physicalPath, String aid)
            throws DriveException {
        // The path string given by the caller is what the request is built with.
        final GetContextCommandsRequest request = new GetContextCommandsRequest(physicalPath);
        // aid is passed to the request as its command id.
        request.SetCommandId(aid);
        // The mount point is read by id first, then its connector answers; the commands come from
        // the response, which changes nothing in the model.
        final List<ContextCommandInfo> commands = remote(mountPoint(mountpointId), IGetContextCommandsHandler.class,
                request, new GetContextCommandsResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCommands();
        return commands.toArray(new ContextCommandInfo[commands.size()]);
    }

    /** The module of the connector's own check-in UI, in the locale given (callers pass it as the path). */
    public URL getCustomCheckInUI(int mountpointId, String physicalPath) throws DriveException {
        // The answer carries only the module's URL; no model data changes.
        return remote(mountPoint(mountpointId), IGetCustomCheckInUIHandler.class,
                new GetCustomCheckInUIRequest(physicalPath), new GetCustomCheckInUIResponse(),
                ErrorCodeEnum.PROVIDER_IO_ERROR).getModuleURL();
    }

    public boolean canEnableContextCommand(String commandId, AssetIdentity<?>[] identities) throws DriveException {
        // The assets are resolved and added in the order of the identities, so the connector sees
        // the same order.
        final CanEnableContextCommandRequest request = new CanEnableContextCommandRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        // Boolean.TRUE.equals gives false for a null answer as well as for false.
        return Boolean.TRUE.equals(remote(assets[0].getMountPoint(), ICanEnableContextCommandHandler.class, request,
                new CanEnableContextCommandResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCanEnable());
    }

    public boolean canEnableCustomCheckInUI(int checkInUIId, AssetIdentity<?>[] identities) throws DriveException {
        // The identities are resolved before the mount point is read, so an unknown identity fails
        // first.
        final CanEnableCustomCheckInUIRequest request = new CanEnableCustomCheckInUIRequest();
        for (IAsset asset : resolve(identities)) {
            request.add(remoteIdentity(asset));
        }
        // The id given is read as a mount point id to pick the connector; a null answer counts as
        // false.
        return Boolean.TRUE.equals(remote(mountPoint(checkInUIId), ICanEnableCustomCheckInUIHandler.class, request,
                new CanEnableCustomCheckInUIResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getCanEnable());
    }

    public Map<String, Object> getCommandContextInfo(String commandId, AssetIdentity<?>[] identities)
            throws DriveException {
        // The command id is set on the request before the assets are added.
        final GetCommandContextInfoRequest request = new GetCommandContextInfoRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        // The first resolved asset's mount point picks the connector; an empty array fails here.
        return remote(assets[0].getMountPoint(), IGetCommandContextInfoHandler.class, request,
                new GetCommandContextInfoResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getContextInfo();
    }

    public Map<String, Object> getCustomCheckInUIContextInfo(int checkInUIId, URL uiJarLocalLocation,
            AssetIdentity<?>[] identities) throws DriveException {
        // The request carries only the assets; the UI's local location is not sent.
        final GetCustomCheckInUIContextInfoRequest request = new GetCustomCheckInUIContextInfoRequest();
        for (IAsset asset : resolve(identities)) {
            request.add(remoteIdentity(asset));
        }
        // The id given picks the mount point whose connector answers, and its context info is
        // returned unchanged.
        return remote(mountPoint(checkInUIId), IGetCustomCheckInUIContextInfoHandler.class, request,
                new GetCustomCheckInUIContextInfoResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR).getContextInfo();
    }

    /** Runs the command on the server with what the user gave; the assets it changed come back up to date. */
    public IAsset[] executeContextCommand(String commandId, AssetIdentity<?>[] identities,
            Map<String, Object> contextInfo) throws DriveException {
        // Resolving all identities first means an unresolvable one fails the call before anything
        // is sent.
        final ContextCommandRequest request = new ContextCommandRequest(commandId);
        final IAsset[] assets = resolve(identities);
        for (IAsset asset : assets) {
            request.add(remoteIdentity(asset));
        }
        // The user's answers are attached to the request after the assets, so the connector
        // receives both at once.
        request.setInteractionResults(contextInfo);
        // The response is applied to the model, so the assets the command changed come back as
        // touched assets.
        return remote(ProgressMonitorFactory.getNullProgressMonitor(), IExecuteContextCommandHandler.class, assets[0],
                request, new ContextCommandResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR);
    }

    /**
     * Runs the handler of the connector of a mount point, or of a scheme where nothing is mounted
     * yet, whose answer is no change of the model.
     */
    private <Q extends IRemoteRequest, R extends IRemoteResponse> R remote(Object mountPointOrScheme,
            Class<? extends IRemoteHandler<Q, R>> type, Q request, R response, ErrorCodeEnum error)
            throws DriveException {
        try {
            // A mount point argument picks its own connector; a string is taken as a scheme, and
            // any other type fails the cast.
            final IRemoteHandler<Q, R> handler = mountPointOrScheme instanceof IMountPoint
                    ? connectorServiceFactory.getRemoteHandler((IMountPoint) mountPointOrScheme, type)
                    : connectorServiceFactory.getRemoteHandler((String) mountPointOrScheme, type);
            // Progress is never reported for these requests; a null monitor is always passed.
            handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), request, response);
            // The same response object passed in is returned, now filled by the handler.
            return response;
        } catch (RemoteHandlerException e) {
            // Handler failures get the caller's error code.
            throw new DriveException(error, e);
        } catch (RemoteHandlerNotImplementedException e) {
            // A missing handler gets REMOTE_HANDLER_NOT_IMPLEMENTED whatever error code the caller
            // gave, which getAssetsCommonProperties relies on.
            throw new DriveException(ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED, e);
        }
    }

    /** The active mount point of the server with the given GUID. */
    private IMountPoint mounted(String serverGuid) throws DriveException {
        // The lookup answers the first active mount point of the server GUID, or null when none is
        // active.
        final IMountPoint mountPoint = getActiveMountPoint(serverGuid);
        if (mountPoint == null) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_MOUNTED, serverGuid);
        }
        return mountPoint;
    }

    private IMountPoint mountPoint(final int mountPointId) throws DriveException {
        // A lookup by id only; a missing row gives what the factory gives.
        return run(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, persistenceRunner, new Finder<IMountPoint>() {
            public IMountPoint find() {
                return MountPointFactory.findMountPointById(mountPointId);
            }
        });
    }

    // ---------------------------------------------------------------- IContentManager

    /** Runs the open of the calling application: InDesign's, Explorer's or any other's; the handle is the version id. */
    public int open(IVersion version, OpenFlags flags) throws DriveException {
        // The parameter couples the version with the flags, and the chosen call holds the open
        // steps.
        final OpenParameter param = new OpenParameter(version, flags);
        // The checks go in order: a name containing "indesign" first, then "explorer.exe"; every
        // other process, including "finder", gets OpenApplication.
        return call(isCallFromId() ? new OpenIndesign(this, param)
                : isCallFromExplorer() ? new OpenExplorer(this, param) : new OpenApplication(this, param));
    }

    public ByteBuffer read(int fd, long offset, int size) throws DriveException {
        // fd is the version id that open answered, which the content cache takes as its handle.
        return contentCache.read(fd, offset, size);
    }

    /** Writes to the open version; the version's new size is stored in the local model. */
    public void write(final int fd, final long offset, final ByteBuffer buffer) throws DriveException {
        // The write runs inside a persistence work because the cache records the version's new
        // size in the model.
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() throws DriveException {
                // Any failure of the write is reported as SERVICE_IO_ERROR.
                contentCache.write(fd, offset, buffer);
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVICE_IO_ERROR);
    }

    public boolean close(int fd) throws DriveException {
        // The cache is closed before the bookkeeping, so an exception here leaves openedBy
        // unchanged.
        contentCache.close(fd);
        synchronized (openedBy) {
            // The map is keyed by version id, which is the fd that open answered.
            final Set<String> processes = openedBy.get(fd);
            if (processes != null) {
                processes.remove(getProcessName());
                // An empty set is removed, so isOpenByCurrentProcess finds no entry for a version
                // nobody holds open.
                if (processes.isEmpty()) {
                    openedBy.remove(fd);
                }
            }
        }
        // Close answers true every time it returns; failures are thrown, not answered.
        return true;
    }

    public void truncate(final int fd, final long len) throws DriveException {
        // Truncation may change the stored size, so it runs in a persistence work too.
        new PersistenceCaller<Object>() {
            @Override
            protected Object work() throws DriveException {
                contentCache.truncate(fd, len);
                return null;
            }
        }.run(persistenceRunner, ErrorCodeEnum.SERVICE_IO_ERROR);
    }

    /**
     * Moves each asset as a plain move asked for through the API: local files in the local model,
     * server assets on the server. The result holds the moved assets under their new names.
     */
    public IAsset[] moveAssetsQAPI(IProgressMonitor monitor, MoveParameter[] moves, String newParentFullPath)
            throws DriveException {
        // Moves run one after the other, each in its own call; a failure stops the loop and leaves
        // earlier moves done.
        final IAsset[] moved = new IAsset[moves.length];
        for (int i = 0; i < moves.length; i++) {
            // MoveFinder runs for every move whatever the calling process is.
            call(new MoveFinder(this, moves[i]));
            // Each moved asset is looked up by destination folder id and new name, which reads the
            // folder from the server when the name is not known.
            moved[i] = getAsset(monitor, moves[i].getDestinationFolder().getId(), moves[i].getName(), null);
        }
        return moved;
    }

    /** Copies the sources into the destination folder on the server; the result holds the copies. */
    public IAsset[] copy(IProgressMonitor monitor, IAsset destination, ILock lock,
            List<ICMCopyMoveParameter> sources, ICustomParameter sourceMountPointIdentifier, String comment)
            throws DriveException {
        // Copying needs COPY on the destination's mount point.
        validateOperationSupported(destination, Capability.COPY);
        final List<CopyRequest.Item> items = new ArrayList<CopyRequest.Item>();
        for (ICMCopyMoveParameter source : sources) {
            items.add(new CopyRequest.Item(remoteIdentity(source.getSourceAsset()), source.getName(),
                    source.isOverwrite()));
        }
        // The lock is optional: without one an empty array of tokens is sent.
        final LockToken[] lockTokens = lock == null ? new LockToken[0]
                : new LockToken[] {new LockToken(lock.getLockToken())};
        final List<IAsset> copies = new ArrayList<IAsset>();
        final CopyRequest request = new CopyRequest(remoteIdentity(destination), lockTokens, items.iterator(),
                customParameters(sourceMountPointIdentifier));
        // The response's recipes are applied and every touched asset is checked.
        for (IAsset asset : remote(monitor, ICopyHandler.class, destination, request, new CopyResponse(),
                ErrorCodeEnum.PROVIDER_IO_ERROR)) {
            // Only assets whose parent is the destination count as copies, so other touched assets
            // such as the destination itself are left out.
            if (Integer.valueOf(destination.getId()).equals(asset.getParentId())) {
                copies.add(asset);
            }
        }
        return copies.toArray(new IAsset[copies.size()]);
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
                // The asset is looked up again by id, and the working copy is made on that
                // instance.
                final IAsset runAsset = AssetFactory.findAssetById(asset.getId());
                // A previous working copy is removed from the asset and deleted from the unit of
                // work, so the asset never holds two.
                if (runAsset.hasWorkingCopy()) {
                    persistenceRunner.currentUnitOfWork().deleteObject(runAsset.removeWorkingCopy());
                }
                // The new working copy is created before the loop, and the loop skips it when
                // comparing numbers.
                final IVersion workingCopy = runAsset.createWorkingCopy();
                for (IVersion version : runAsset.getVersions()) {
                    // Numbers are compared as strings, so a property value of "3" or 3 matches
                    // version 3; without VERSION_NUMBER no base is changed.
                    if (version != workingCopy && properties.get(VERSION_NUMBER) != null && String.valueOf(
                            properties.get(VERSION_NUMBER)).equals(String.valueOf(version.getVersionNumber()))) {
                        workingCopy.setBaseVersion(version);
                        // The content size is taken from the chosen base version.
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
        // Identities follow the list's order.
        final RemoteAssetIdentity[] identities = new RemoteAssetIdentity[versions.size()];
        for (int i = 0; i < identities.length; i++) {
            identities[i] = remoteIdentity(versions.get(i));
        }
        // Only the first asset's mount point is checked for LOCKING; the list must not be empty.
        validateOperationSupported(versions.get(0), Capability.LOCKING);
        try {
            // The server's answer is applied to the model, which updates the lock state of the
            // touched assets.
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
            // Assets not locked by this user are skipped without an error.
            if (asset.getLockState() == LockState.LOCKED_BY_ME) {
                validateOperationSupported(asset, Capability.LOCKING);
                // The lock token comes from lockToken, which is non-null here since the asset is
                // locked by this user.
                items.add(new CancelCheckOutRequest.Item(remoteIdentity(asset), lockToken(asset), properties));
            }
        }
        // When none of the assets is locked by this user, no request is sent and the answer is an
        // empty array.
        if (items.isEmpty()) {
            return new IAsset[0];
        }
        // The first asset's mount point picks the connector even when that asset was skipped; the
        // list's assets must share one mount point.
        return remote(monitor, ICancelCheckOutHandler.class, assets.get(0), new CancelCheckOutRequest(items.iterator()),
                new CancelCheckOutResponse(), ErrorCodeEnum.PROVIDER_IO_ERROR);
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
                // A local file linked to another asset is checked in onto that asset; every other
                // asset is checked in as itself.
                final IAsset target = asset.getType() == AssetTypeEnum.FILE_LOCAL && asset.getLinkedAsset() != null
                        ? asset.getLinkedAsset() : asset;
                // A local target is created on the server, which needs CREATE; an existing target
                // needs LOCKING.
                validateOperationSupported(target, target.getType() == AssetTypeEnum.FILE_LOCAL ? Capability.CREATE
                        : Capability.LOCKING);
                final CustomParameters parameters = customParameters(sourceMountPointIdentifier);
                // Only a linked local file differs from its target.
                if (target != asset) {
                    // The map from the target's remote id to the local file's id tells the
                    // check-in visitor which local asset each linked check-in came from.
                    linkCheckins.put(target.getRemoteId(), asset.getId());
                    // The link's parent and name are sent as parameters, so the checked-in asset
                    // takes the link's place and name.
                    parameters.put("TARGET_IDENTITY", remoteIdentity(asset.getParent()));
                    parameters.put("TARGET_NAME", asset.getName());
                }
                // Content comes from the working copy when there is one, else from the head
                // version.
                final IVersion version = asset.hasWorkingCopy() ? asset.getWorkingCopy() : asset.getHeadVersion();
                // Each content channel is kept in the list at once, so the finally block closes
                // every opened stream, even those opened before a failure.
                final ReadableByteChannel content = new InputStreamReadableByteChannel(contentCache.getCheckinStream(
                        contentProvider(asset.getMountPoint()), version, version.isWorkingCopy()));
                contents.add(content);
                // A local target sends -1 instead of a modification time; the lock token is the
                // target's.
                items.add(new CheckInRequest.Item(remoteIdentity(target), content, version.getContentSize(),
                        version.getMimetype() == null ? null : MimeType.valueOf(version.getMimetype()),
                        target.getType() == AssetTypeEnum.FILE_LOCAL ? -1 : version.getModificationTime(),
                        lockToken(target), null, autoPromoteVersion, null, parameters));
            }
            // The first asset's mount point sends all items in one request.
            final IMountPoint mountPoint = assets[0].getMountPoint();
            // The check-in visitor gets the link map, so the new versions are set from the working
            // copies and links are mapped to their targets.
            return execute(monitor, ICheckInHandler.class, mountPoint, new CheckInRequest(checkInComment,
                    items.iterator()), new CheckInResponse(), new CheckInChangeRecipeVisitor(persistenceRunner,
                    interestsManager, publisher, mountPoint.getId(), true, true, linkCheckins), FlushMode.MODE.AUTO);
        } catch (RemoteHandlerException e) {
            // Only handler and model failures are turned into CHECKIN_FAILED here.
            throw new DriveException(ErrorCodeEnum.CHECKIN_FAILED, e);
        } finally {
            // Closing the contents ends their check-in streams in the content cache, whether the
            // check-in succeeded or not.
            closeContents(contents);
        }
    }

    /**
     * Creates the files on the server under the destination container, each at its relative
     * path; the result holds the new files.
     */
    public IAsset[] ingestFiles(IProgressMonitor monitor, ICMIngestFilesParameter ingestFilesParameter,
            String ingestFolderPath) throws DriveException {
        // The destination must be resolvable, and CREATE is checked on its mount point before any
        // file is opened.
        final IAsset destination = resolve(ingestFilesParameter.getDestinationContainer());
        validateOperationSupported(destination, Capability.CREATE);
        final List<CheckInRequest.Item> items = new ArrayList<CheckInRequest.Item>();
        final List<ReadableByteChannel> contents = new ArrayList<ReadableByteChannel>();
        try {
            for (Iterator<ICMIngestFilesParameter.IParameter> it = ingestFilesParameter.getParameter(); it.hasNext();) {
                final ICMIngestFilesParameter.IParameter file = it.next();
                // Opening a file that does not exist throws FileNotFoundException, which stops the
                // ingest with INGESTION_FAILED.
                final ReadableByteChannel content = new FileReadableByteChannel(file.getFileToImport());
                contents.add(content);
                final ICMIngestFilesParameter.XMPParameter xmp = file.getXMPParameter();
                // the parent's id, as a check-in names it, where the file goes straight into the destination
                final Path relativePath = file.getRelativeDestinationPath();
                // A relative path of one segment such as "a.jpg" names the destination's remote id
                // as parent; "sub/a.jpg" names none, and the path alone places it.
                items.add(new CheckInRequest.Item(new RemoteAssetIdentity(null, destination.getPath().append(relativePath),
                        com.adobe.drive.model.type.AssetType.FILE, relativePath.segmentCount() == 1
                        ? destination.getRemoteId() : null), content,
                        file.getFileToImport().length(), file.getMimeType() == null ? null
                        : MimeType.valueOf(file.getMimeType()), -1, null, null, file.isReplace(), xmp == null ? null
                        : new XMP(Charset.forName("UTF-8").decode(xmp.getData().duplicate()).toString()),
                        customParameters(ingestFilesParameter.getCustomParameter())));
            }
            final List<IAsset> ingested = new ArrayList<IAsset>();
            for (IAsset asset : execute(monitor, ICheckInHandler.class, destination.getMountPoint(),
                    new CheckInRequest(ingestFilesParameter.getComment(), items.iterator()), new CheckInResponse(),
                    FlushMode.MODE.AUTO)) {
                // Folders touched on the way are left out, so the result holds only files.
                if (!asset.isContainer()) {
                    ingested.add(asset);
                }
            }
            // The result is in the order the response touched the assets.
            return ingested.toArray(new IAsset[ingested.size()]);
        } catch (FileNotFoundException e) {
            // A missing source file and a failing check-in give the same INGESTION_FAILED.
            throw new DriveException(ErrorCodeEnum.INGESTION_FAILED, e);
        } catch (RemoteHandlerException e) {
            throw new DriveException(ErrorCodeEnum.INGESTION_FAILED, e);
        } finally {
            // The channels opened so far are closed whether the ingest succeeded or failed.
            closeContents(contents);
        }
    }

    /** Makes the version of the given number the asset's current version on the server. */
    public IAsset promoteVersion(IProgressMonitor monitor, AssetIdentity<?> identity, int versionNumber,
            String commentDescription, ICustomParameter customParameters, String label) throws DriveException {
        // The identity is resolved in its own session, then MODIFY_VERSION_HISTORY is checked.
        final IAsset asset = resolve(identity);
        validateOperationSupported(asset, Capability.MODIFY_VERSION_HISTORY);
        // The version identity is built here with the requested number and the asset's remote
        // data.
        remote(monitor, IPromoteVersionHandler.class, asset, new PromoteVersionRequest(commentDescription,
                new RemoteVersionIdentity(asset.getRemoteId(), asset.getPath(), Integer.valueOf(versionNumber),
                        asset.getRemoteType(), asset.getParent() == null ? null : asset.getParent().getRemoteId()),
                customParameters(customParameters)), new PromoteVersionResponse(),
                ErrorCodeEnum.VERSION_PROMOTION_FAILED);
        // The asset is read again from the model after the server's answer was applied.
        return getCachedAsset(monitor, asset.getId());
    }

    /** Deletes the versions of the given numbers on the server; the asset as it is then, null once gone. */
    public IAsset deleteVersions(IProgressMonitor monitor, IAsset source, int[] versionNumbers, Properties properties)
            throws DriveException {
        validateOperationSupported(source, Capability.MODIFY_VERSION_HISTORY);
        // The request takes boxed numbers, so the ints are boxed in order.
        final Integer[] numbers = new Integer[versionNumbers.length];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = Integer.valueOf(versionNumbers[i]);
        }
        // The custom parameter is read from the properties under CUSTOM_PROPERTIES; when missing,
        // empty custom parameters are sent.
        remote(monitor, IDeleteVersionsHandler.class, source, new DeleteVersionsRequest(remoteIdentity(source), numbers,
                customParameters((ICustomParameter) properties.get(CUSTOM_PROPERTIES))), new DeleteVersionsReponse(),
                ErrorCodeEnum.VERSION_DELETION_FAILED);
        // The asset is read from the model after the response was applied.
        return getCachedAsset(monitor, source.getId());
    }

    private IAsset resolve(final AssetIdentity<?> identity) throws DriveException {
        return run(ErrorCodeEnum.ASSET_NOT_FOUND, persistenceRunner, new Finder<IAsset>() {
            public IAsset find() throws DriveException {
                // Resolution fails with ASSET_NOT_FOUND through the runner's error code.
                return com.adobe.drive.data.model.identity.IdentityResolver.resolveDE(identity);
            }
        });
    }

    private static LockToken lockToken(IAsset asset) {
        // A token is made only for a lock held by this user; every other lock state gives null.
        return asset.getLockState() == LockState.LOCKED_BY_ME ? new LockToken(asset.getLock().getLockToken()) : null;
    }

    /** Closes the contents sent to the server, which ends their check-in streams in the content cache. */
    private static void closeContents(List<ReadableByteChannel> contents) {
        // Each channel is closed on its own, so one failing close does not keep the others open.
        for (ReadableByteChannel content : contents) {
            try {
                content.close();
            } catch (IOException e) {
                // A failing close is logged as a warning and the loop goes on.
                LOGGER.warn("Error closing check-in content", e);
            }
        }
    }

    // ---------------------------------------------------------------- ICacheManager

    public void purgeCache() {
        // A limit of 0 removes all cached content that the limit allows, keeping the working
        // copies the id list names.
        contentCache.limitDiskUsage(0, AssetFactory.findWorkingCopyIds(true));
    }

    public boolean moveCacheFolder(File destinationFolder) {
        // The cache does the move and answers whether it succeeded.
        return contentCache.moveCacheFolder(destinationFolder);
    }

    public JobStatus getMoveCacheFolderStatus() {
        return contentCache.getMoveCacheFolderStatus();
    }

    /** Trims the disk cache to the "cache_size" preference (megabytes), keeping the working copies. */
    public void checkDiskUsage() {
        // 1024 megabytes is used when the preference can't be read.
        long limit = 1024L;
        try {
            // The preference is an int of megabytes stored into a long.
            limit = preferencesService.getPreferences().getInt("cache_size");
        } catch (com.adobe.csi.core.preferences.PreferencesException e) {
            LOGGER.warn("Error retrieving preference: CACHE_SIZE", e);
        }
        // limit is a long, so the product is computed in long: 2048 megabytes give 2,147,483,648
        // bytes, more than an int holds.
        contentCache.limitDiskUsage(limit * 1024 * 1024, AssetFactory.findWorkingCopyIds(true));
    }

    // ---------------------------------------------------------------- IConnectorManager

    public List<ConnectorInfo> getAllConnectorInfo(String serverName) {
        final List<ConnectorInfo> infos = new ArrayList<ConnectorInfo>();
        // One info is produced for each scheme the factory knows; the server name is not used.
        for (String scheme : connectorServiceFactory.getAllConnectorsScheme()) {
            // The info is asked in the default locale, given as its string form such as "en_US".
            infos.add(connectorServiceFactory.getConnectorInfo(scheme, java.util.Locale.getDefault().toString()));
        }
        return infos;
    }

    // ---------------------------------------------------------------- IOfflineWorkManager

    /** The asset can't take the name (or the last name of the path) where another asset of its folder has it. */
    public void isConflict(IMountPoint mountPoint, int assetId, String newName) throws ConflictException {
        // An unknown asset or one without a parent never conflicts.
        final IAsset asset = AssetFactory.findAssetById(assetId);
        if (asset != null && asset.getParent() != null) {
            // Only the last segment of the new name counts: "a/b" is checked as "b" in the asset's
            // current folder.
            final IAsset other = AssetFactory.findAssetByParentIdAndName(asset.getParent().getId(),
                    Path.newInstance(newName).lastSegment());
            // The asset keeping its own name is not a conflict.
            if (other != null && other.getId() != assetId) {
                throw new ConflictException(newName);
            }
        }
    }

    /** A copy or move conflicts where the new folder has a child of the new name already. */
    public void isConflict(IMountPoint mountPoint, int newParentAssetId, String newParentPath, String newName)
            throws ConflictException {
        // Any child of that name conflicts, even the asset being moved.
        if (AssetFactory.findAssetByParentIdAndName(newParentAssetId, newName) != null) {
            // The message joins the parent path and the name with "/".
            throw new ConflictException(newParentPath + "/" + newName);
        }
    }

    /** Offers the server's event to the clients' interests, delivered when the caller's unit of work commits. */
    public void fireServerEvent(IServer server, EventData.EventType eventType) {
        // The event is built from the type and server and handed to the interests manager.
        interestsManager.offerEvent(InterestsUtil.createServerEvent(eventType, server));
    }

    public void cleanCacheForWorkingOffline(IMountPoint mountPoint) throws DriveException {
        // Going offline drops the same cached content as an unmount does.
        removeCachesButWorkingCopies(mountPoint);
    }

    /** Removes the cached content of the mount's versions but the working copies', a local file's only copy. */
    private void removeCachesButWorkingCopies(IMountPoint mountPoint) {
        // The working copy ids go into a set for constant-time checks below.
        final Set<Integer> workingCopies = new HashSet<Integer>();
        for (int id : AssetFactory.findWorkingCopyIds(mountPoint.getId(), true)) {
            workingCopies.add(id);
        }
        // The array is compacted in place: ids to remove are moved to its front.
        final int[] versions = AssetFactory.findVersionIds(mountPoint.getId());
        int toRemove = 0;
        // With versions [4, 5, 6] and working copy 5, the array becomes [4, 6, 6] with toRemove 2.
        for (int id : versions) {
            if (!workingCopies.contains(id)) {
                versions[toRemove++] = id;
            }
        }
        // Only the first toRemove ids are passed, [4, 6] in the example.
        contentCache.removeCaches(Arrays.copyOf(versions, toRemove));
    }

    public void resetDetectServerOnlineWorkerAfterWorkOffline(String endPoint) {
        // A ping worker is started for the end point's URI with an unspecified connection type.
        ServerOnlineStateManager.createAndRunPingWorker(URI.create(endPoint), connectorServiceFactory,
                ConnectionType.Unspecified);
    }

    /** Drops the older backups the content cache keeps of the assets, keeping the latest. */
    public void cleanAssetForWorkingOffline(Integer[] assetIds) throws DriveException {
        for (Integer assetId : assetIds) {
            // The second argument is true for each asset.
            contentCache.removeBakFile(assetId.intValue(), true);
        }
    }

    // ---------------------------------------------------------------- IServerInfoManager

    /** What the connector of the end point's scheme tells of the server there, before any mount. */
    public ServerInfo getServerInfo(URI endPoint, String userName, String password, String instanceId,
            ConnectionType connectionType) throws DriveException {
        // No mount point exists yet, so the connector is picked by the end point's scheme.
        final GetServerInfoResponse response = remote(endPoint.getScheme(), IGetServerInfoHandler.class,
                new GetServerInfoRequest(endPoint, userName, password, null, connectionType),
                new GetServerInfoResponse(), ErrorCodeEnum.SERVER_NOT_FOUND);
        // Only the UUID and IP address of the response are kept.
        return new ServerInfo(response.getUuid(), response.getIpAddress());
    }

    public Boolean isServerOnline(URI endPoint) {
        // The online state is asked of the state manager with an unspecified connection type.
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
        // The destination folder is taken as a server GUID, and its active mount point must exist.
        final IMountPoint mountPoint = mounted(destinationFolder);
        // When parameters are given, the caller's own collection gets the two project keys added.
        final CustomParameters parameters = mountPointIdentifier == null ? new CustomParameters()
                : mountPointIdentifier;
        // The flag and info text are what connectors read to allow the folder at the top.
        parameters.put("VC_CREATE_PROJECT", Boolean.TRUE);
        parameters.put("VC_CREATE_PROJECT_INFO_TEXT", comment);
        // The folder is created under the root asset through create, which checks CREATE and talks
        // to the server.
        create(monitor, getAsset(monitor, mountPoint.getId(), Path.ROOT), name, true, true, parameters);
        // The project is found by mount point id and name after the creation was applied to the
        // model.
        return project(mountPoint.getId(), name);
    }

    /** The project's own properties are kept by the project provider of its server's scheme. */
    public IProject saveProjectProperties(IProgressMonitor monitor, IProject project, String name, Boolean close,
            ICustomParameter mountPointIdentifier) throws DriveException {
        // The provider is chosen by the scheme of the project's server URL.
        final IProjectProvider provider = providerRegistry.getProjectProvider(
                project.getMountPoint().getServer().getUrl().getScheme());
        if (provider == null) {
            throw notSupported("saveProjectProperties");
        }
        // The parameter carries the project, its new name and the close flag to the provider.
        return provider.saveProjectProperties(monitor,
                new SaveProjectPropertiesParameter(project, name, close, mountPointIdentifier));
    }

    /** Renames the project's folder on the server; the model renames the project with it. */
    public IProject renameProject(IProgressMonitor monitor, IProject source, String newName,
            CustomParameters mountPointIdentifier) throws DriveException {
        // Renaming works on the project's root folder, which needs MOVE on its mount point.
        final IAsset folder = source.getRootContainer();
        validateOperationSupported(folder, Capability.MOVE);
        // The move keeps the folder in its parent with a new name and sends no lock tokens.
        final MoveRequest.Item item = new MoveRequest.Item(remoteIdentity(folder), newName, new LockToken[0],
                mountPointIdentifier);
        // The target of the move is the folder's own parent, so only the name changes.
        remote(monitor, IMoveHandler.class, folder, new MoveRequest(remoteIdentity(folder.getParent()),
                new LockToken[0], Collections.singletonList(item).iterator()), new MoveResponse(),
                ErrorCodeEnum.PROJECT_RENAME_FAILED);
        // The project is read back by its new name from the model after the move was applied.
        return project(source.getMountPoint().getId(), newName);
    }

    /** The projects of the server of the given GUID, brought up to date with the server first. */
    public IProject[] getProjects(IProgressMonitor monitor, String destinationFolderFullPath) throws DriveException {
        // The argument is taken as a server GUID whose active mount point must exist.
        final IMountPoint mountPoint = mounted(destinationFolderFullPath);
        // The root's children are brought up to date first, so projects created on the server show
        // up.
        getChildren(monitor, com.adobe.drive.data.model.identity.Identities.createAssetIdentity(
                getAsset(monitor, mountPoint.getId(), Path.ROOT)), null);
        // Projects are read from the local model after the synchronization.
        return run(ErrorCodeEnum.PROJECT_NOT_FOUND, persistenceRunner, new Finder<IProject[]>() {
            public IProject[] find() {
                return AssetFactory.findProjectsByMountPoint(mountPoint.getId());
            }
        });
    }

    /** Deletes the project's folder on the server; the model deletes the project with it. */
    public IProject deleteProject(IProgressMonitor monitor, IProject projectToDelete, boolean force,
            ICustomParameter mountPointIdentifier) throws DriveException {
        // The project's root folder is deleted, which needs DELETE.
        final IAsset folder = projectToDelete.getRootContainer();
        validateOperationSupported(folder, Capability.DELETE);
        // The delete is real, not a dry run, and not permanent.
        deleteCallHelper(monitor, Collections.singletonList(folder), false, false,
                customParameters(mountPointIdentifier));
        // The object passed in is returned as given.
        return projectToDelete;
    }

    private IProject project(final int mountPointId, final String name) throws DriveException {
        return run(ErrorCodeEnum.PROJECT_NOT_FOUND, persistenceRunner, new Finder<IProject>() {
            public IProject find() {
                // A missing project gives what the factory gives for that name.
                return AssetFactory.findProjectByName(mountPointId, name);
            }
        });
    }

    // ---------------------------------------------------------------- component

    protected void setPersistenceRunner(IPersistenceRunner runner) {
        // Bind and unbind methods of the component: each set stores the service, and each unset
        // clears the field whatever instance is passed.
        this.persistenceRunner = runner;
    }

    protected void unsetPersistenceRunner(IPersistenceRunner runner) {
        // After unbinding, calls that need the runner fail on the null field.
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
