/*
 * Central object of the Version Cue connector. Its constructor builds a fixed table from each
 * handler interface to one handler instance, and each handler gets a reference back to this
 * factory. Callers look handlers up through getRemoteHandler. The handlers share the state this
 * factory holds: the wire services set through the setters, the root ETags used to build root
 * container recipes, and a concurrent map of server projects keyed by remote id. activate creates
 * the event service and registers it under two OSGi service names. deactivate unregisters both, so
 * getEventService returns null until activate has run.
 */
package com.adobe.drive.connector.versioncue;

import com.adobe.csi.core.observer.IObserverSynchron;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteHandlerFactory;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IAddPropertiesHandler;
import com.adobe.drive.connector.api.handler.ICanDeleteHandler;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckInHandler;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.handler.IGetDeletedHandler;
import com.adobe.drive.connector.api.handler.IGetPreviewIconHandler;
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
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.versioncue.handler.AddPropertiesHandler;
import com.adobe.drive.connector.versioncue.handler.CanDeleteHandler;
import com.adobe.drive.connector.versioncue.handler.CancelCheckOutHandler;
import com.adobe.drive.connector.versioncue.handler.CheckInHandler;
import com.adobe.drive.connector.versioncue.handler.CheckOutHandler;
import com.adobe.drive.connector.versioncue.handler.CheckServerOnlineStatusHandler;
import com.adobe.drive.connector.versioncue.handler.CloseHandler;
import com.adobe.drive.connector.versioncue.handler.ConnectHandler;
import com.adobe.drive.connector.versioncue.handler.CopyHandler;
import com.adobe.drive.connector.versioncue.handler.CreateDirectoryHandler;
import com.adobe.drive.connector.versioncue.handler.DeleteHandler;
import com.adobe.drive.connector.versioncue.handler.DeleteVersionsHandler;
import com.adobe.drive.connector.versioncue.handler.DisconnectHandler;
import com.adobe.drive.connector.versioncue.handler.GetAssetsHandler;
import com.adobe.drive.connector.versioncue.handler.GetChildrenHandler;
import com.adobe.drive.connector.versioncue.handler.GetConnectionDetailsHandler;
import com.adobe.drive.connector.versioncue.handler.GetConnectorInfoHandler;
import com.adobe.drive.connector.versioncue.handler.GetDeletedHandler;
import com.adobe.drive.connector.versioncue.handler.GetPreviewIconHandler;
import com.adobe.drive.connector.versioncue.handler.GetSearchCriteriaHandler;
import com.adobe.drive.connector.versioncue.handler.GetServerInfoHandler;
import com.adobe.drive.connector.versioncue.handler.GetVersionsHandler;
import com.adobe.drive.connector.versioncue.handler.GetVolumeIconsHandler;
import com.adobe.drive.connector.versioncue.handler.MoveHandler;
import com.adobe.drive.connector.versioncue.handler.OpenHandler;
import com.adobe.drive.connector.versioncue.handler.PromoteVersionHandler;
import com.adobe.drive.connector.versioncue.handler.ReadHandler;
import com.adobe.drive.connector.versioncue.handler.RemovePropertiesHandler;
import com.adobe.drive.connector.versioncue.handler.RestoreHandler;
import com.adobe.drive.connector.versioncue.handler.SearchHandler;
import com.adobe.drive.connector.versioncue.handler.SetXMPHandler;
import com.adobe.drive.connector.versioncue.helper.VersionCueEventService;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.base.IBaseService;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.event.IEventListener;
import com.adobe.versioncue.wire.file.IFileService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.ServiceRegistration;
import org.osgi.service.component.ComponentContext;

/**
 * Remote handler factory of the Version Cue connector; maps each handler
 * interface to its implementation.
 */
@SuppressWarnings("nls")
public class VersionCueHandlerFactory implements IRemoteHandlerFactory {
	
	/** Tracing root of this connector */
	public static final String TRACING = "com.adobe.drive.connector.versioncue/";

	/** the constant id for the root directory */
	public static final String ROOT_ID = String.valueOf(Integer.MAX_VALUE);
	
	/** the constant path for the root directory */
	public static final Path ROOT_PATH = Path.ROOT;
	
	/** the root tile cache */
	private ETags rootEtags;

	/**
	 * Filled only in the constructor and only read afterwards; it holds one handler instance per
	 * interface key, shared by all calls.
	 */
	private HashMap<Class<? extends IRemoteHandler>, IRemoteHandler> mapping;
	/**
	 * A ConcurrentHashMap, so adds and lookups may come from different threads; a null key or
	 * value throws NullPointerException.
	 */
	private Map<String, IServerProject> projectMapping = new ConcurrentHashMap<String, IServerProject>();
	
	/** the name of the computer we run on */
	private static String clientId = null;
	
	/**
	 * Each service field stays null until its setter is called; the getters return the last value
	 * set, which may still be null.
	 */
	private IBaseService baseService;
	private IAssetService assetService;
	private IFileService fileService;
	private IProjectService projectService;
	private IConnectionPoint connectionPoint;
	/**
	 * Assigned in activate; before that the field is null and getEventService returns null.
	 */
	private IEventService eventService;
	
	/** Saved from service registration to unregister on deactivate */
	private ServiceRegistration assetListenerServiceRegistration;
	/**
	 * Held with the asset listener registration so deactivate can unregister both.
	 */
	private ServiceRegistration connectionListenerServiceRegistration;
	
	/**
	 * Plain holder of project data; the parentUri array reference is stored as given and returned
	 * by getParentUri, so later changes to that array by the caller show through.
	 */
	public static class ServerProject implements IServerProject {
		private String name;
		@SuppressWarnings("hiding")
		private byte[] parentUri;
		private String projectInfoText;
		
		public ServerProject(String name, byte[] parentUri, String projectInfoText) {
			this.name = name;
			this.parentUri = parentUri;
			this.projectInfoText = projectInfoText;
		}
		
		@Override
		public String getName() {
			return name;
		}
		@Override
		public String getProjectInfoText() {
			return projectInfoText;
		}
		public byte[] getParentUri() {
			return parentUri;
		}
		
		@Override
		public String toString() {
			// Prints only the name, e.g. "[name=Photos]"; the parent URI and info text are left
			// out.
			return "[name="+name+"]";
		}
	}

	/**
	 * Creates the factory
	 */
	public VersionCueHandlerFactory() {
		// The table is built before any lookup can happen, so getRemoteHandler sees a complete
		// mapping from the moment the factory exists.
		mapping = new HashMap<Class<? extends IRemoteHandler>, IRemoteHandler>();

		// Passing this lets each handler reach the services, root ETags and project map held here.
		mapping.put(IConnectHandler.class, new ConnectHandler(this));
		mapping.put(IDisconnectHandler.class, new DisconnectHandler(this));
		mapping.put(IGetVolumeIconsHandler.class, new GetVolumeIconsHandler(this));
		mapping.put(IGetConnectionDetailsHandler.class, new GetConnectionDetailsHandler(this));
		
		mapping.put(IGetAssetsHandler.class, new GetAssetsHandler(this));
		mapping.put(IGetChildrenHandler.class, new GetChildrenHandler(this));
		
		mapping.put(IOpenHandler.class, new OpenHandler(this));
		mapping.put(IReadHandler.class, new ReadHandler(this));
		mapping.put(ICloseHandler.class, new CloseHandler(this));
		
		mapping.put(ISetXMPHandler.class, new SetXMPHandler(this));
		
		mapping.put(ICheckOutHandler.class, new CheckOutHandler(this));
		mapping.put(IAddPropertiesHandler.class, new AddPropertiesHandler(this));
		mapping.put(IRemovePropertiesHandler.class, new RemovePropertiesHandler(this));
		mapping.put(ICheckInHandler.class, new CheckInHandler(this));
		mapping.put(ICreateDirectoryHandler.class, new CreateDirectoryHandler(this));
		mapping.put(IRestoreHandler.class, new RestoreHandler(this));
		mapping.put(ICancelCheckOutHandler.class, new CancelCheckOutHandler(this));
		mapping.put(IDeleteHandler.class, new DeleteHandler(this));
		mapping.put(ICanDeleteHandler.class, new CanDeleteHandler(this));
		mapping.put(IMoveHandler.class, new MoveHandler(this));
		mapping.put(IDeleteVersionsHandler.class, new DeleteVersionsHandler(this));
		mapping.put(IGetPreviewIconHandler.class, new GetPreviewIconHandler(this));

		mapping.put(IPromoteVersionHandler.class, new PromoteVersionHandler(this));
		mapping.put(ICopyHandler.class, new CopyHandler(this));
		mapping.put(IGetVersionsHandler.class, new GetVersionsHandler(this));
		mapping.put(IGetDeletedHandler.class, new GetDeletedHandler(this));
		mapping.put(ISearchHandler.class, new SearchHandler(this));
		mapping.put(IGetSearchCriteriaHandler.class, new GetSearchCriteriaHandler(this));
		
		mapping.put(IGetConnectorInfoHandler.class, new GetConnectorInfoHandler(this));
		mapping.put(IGetServerInfoHandler.class, new GetServerInfoHandler(this));
		mapping.put(ICheckServerOnlineStatusHandler.class, new CheckServerOnlineStatusHandler(this));
		
		// initialize the root ETag
		rootEtags = new ETags();
		// Seeds entries for both BASIC and CONTENT, so root recipes carry both ETags from the
		// start; the two timestamps may be equal when they fall in the same millisecond.
		touchRootETag(DataType.BASIC);
		touchRootETag(DataType.CONTENT);
	}

	/**
	 * Activate method called by the OSGi component framework
	 * 
	 * @param ctx
	 *            the {@link ComponentContext} given by the OSGi framework
	 */
	@SuppressWarnings("unchecked")
	public void activate(ComponentContext ctx) {
		// Instantiate the eventService
		eventService = new VersionCueEventService(this);
		/*
		 * Bind the eventService instance to the EventListener service.
		 */
		Properties assetListenerProperty = new Properties();
		/* 
		 * "event_listener" names the event we are interested in.
		 */
		assetListenerProperty.put("event_listener", "sectionchange") ;
		// The event service must be created first because it is the object registered; the
		// registration is saved so deactivate can withdraw it.
		assetListenerServiceRegistration = ctx.getBundleContext().registerService(IEventListener.class.getName(), eventService, assetListenerProperty);
		/*
		 * Bind the eventService instance to the ObserverSynchron service. This allows VersionCueEventService instance to be notified about changes in wire connection when they occur.
		 */
		Properties connectionListenerProperty = new Properties();
		/* 
		 * The observer keys select the wire connection events to be notified about.
		 */
		connectionListenerProperty.put("observerkey", "wire.offline,wire.reconnected,wire.connectionlost");
		// The same eventService object is registered a second time, now as an IObserverSynchron
		// with the observer keys property, so one instance handles both section changes and
		// connection events.
		connectionListenerServiceRegistration = ctx.getBundleContext().registerService(IObserverSynchron.class.getName(), eventService, connectionListenerProperty);
	}

	/**
	 * Deactivate the event service
	 * 
	 * @param ctx
	 *            the {@link ComponentContext} given by the container
	 */
	public void deactivate(ComponentContext ctx) {
		// unregister the listener services
		if (assetListenerServiceRegistration != null) {
			// Nulling the field after unregistering makes a second deactivate call skip this
			// branch.
			assetListenerServiceRegistration.unregister();
			assetListenerServiceRegistration = null;
		}
		if (connectionListenerServiceRegistration != null) {
			connectionListenerServiceRegistration.unregister();
			connectionListenerServiceRegistration = null;
		}
	}
	
	/**
	 * Returns the lower-cased host name of the client computer,
	 * cached after the first call.
	 * @return the client id
	 */
	public String getClientId() {
		// clientId is static, so the first lookup is shared by every factory instance. For a host
		// named "MyHost" it becomes "myhost". On UnknownHostException the fallback text is cached
		// the same way, and no later lookup is tried.
		if (clientId == null) {
			try {
				clientId = InetAddress.getLocalHost().getHostName().toLowerCase();
			} catch (UnknownHostException e) {
				clientId = "unknown client id";
			}
		}
		return clientId;
	}
	
	public IAssetService getAssetService() {
		return assetService;
	}
	
	public void setAssetService(IAssetService assetService) {
		this.assetService = assetService;
	}
	public IProjectService getProjectService() {
		return projectService;
	}
	
	public void setProjectService(IProjectService projectService) {
		this.projectService = projectService;
	}
	
	public IFileService getFileService() {
		return fileService;
	}
	
	public void setFileService(IFileService fileService) {
		this.fileService = fileService;
	}
	
	public IBaseService getBaseService() {
		return baseService;
	}

	public void setBaseService(IBaseService baseService) {
		this.baseService = baseService;
	}
	
	public void setConnectionPoint(IConnectionPoint connectionPoint) {
		this.connectionPoint = connectionPoint;
	}

	public IConnectionPoint getConnectionPoint() {
		return connectionPoint;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IRemoteHandler> T getRemoteHandler(Class<T> callType) throws RemoteHandlerNotImplementedException {
		// The assert runs only when assertions are enabled. Without them, a null callType gets
		// null from the HashMap and then fails with NullPointerException at callType.getName().
		assert (callType != null) : "callType should not be null";
		// The unchecked cast holds because the constructor stores each interface key with an
		// instance of that interface.
		T handler = (T) mapping.get(callType);
		// Any handler interface the constructor did not register ends here, and the exception
		// message names the requested interface.
		if (handler == null) {
			throw new RemoteHandlerNotImplementedException("handler not implemented : " + callType.getName());
		}
		return handler;
	}
	
	@Override
	public IEventService getEventService() {
		// Returns null until activate has created the event service.
		return eventService;
	}

	/**
	 * Used to setup the root update recipe for a remote handler.
	 */
	public void createRootUpdateRecipe(RemoteResponse response) {
		// Uses ROOT_ID, the decimal text of Integer.MAX_VALUE ("2147483647"), with the root path,
		// a null third argument and the shared rootEtags instance.
		response.createFileContainerUpdateRecipe(ROOT_ID, ROOT_PATH, null, rootEtags);
	}
	
	/**
	 * Used to setup the root parent update recipe for a remote handler that supports get children.
	 */
	public void createRootAsParentUpdateRecipe(GetChildrenResponse response) {
		// Same root id, path and ETags as createRootUpdateRecipe, but built as the parent recipe
		// of a get-children response.
		response.createParentUpdateRecipe(ROOT_ID, ROOT_PATH, null, rootEtags);
	}
	
	/**
	 * Used to update root tile caches by setting the ETag of the given type
	 * to the current time.
	 * @param type the data type whose ETag is touched
	 */
	public void touchRootETag(DataType type) {
		// Replaces only the entry for the given type; touching CONTENT at time 1000 leaves the
		// BASIC ETag unchanged.
		rootEtags.put(type, new ETag(System.currentTimeMillis()));		
	}
	
	public ETags getRootETags() {
		// Returns the live ETags object, not a copy, so changes made through it affect the recipes
		// built here.
		return rootEtags;
	}

	public void addNewServerProject(String projectRemoteId, IServerProject project) {
		// A second project added under an existing remote id replaces the first.
		projectMapping.put(projectRemoteId, project);
	}

	public void addServerProjects(Map<String, ServerProject> newProjectMapping) {
		// Merges into the existing map. Ids already present are overwritten, and ids missing from
		// newProjectMapping are kept.
		projectMapping.putAll(newProjectMapping);
	}

	public IServerProject getServerProject(String projectRemoteId) {
		// Returns null for a remote id that has never been added.
		return projectMapping.get(projectRemoteId);
	}
}
