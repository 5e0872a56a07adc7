/*
 * Builds one handler for each supported operation interface and hands it out by that interface's
 * Class, so a request for IReadHandler returns the ReadHandler made here. Every handler receives
 * this factory, whose public getSession gives it the shared Session. Handlers are created once in
 * the constructor and reused for every request. The Session is created on first use and kept for
 * the factory's lifetime. Asking for an interface that has no entry ends in
 * RemoteHandlerNotImplementedException.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteHandlerFactory;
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
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;
import com.adobe.drive.connector.cmis.handler.AddPropertiesHandler;
import com.adobe.drive.connector.cmis.handler.CanDeleteHandler;
import com.adobe.drive.connector.cmis.handler.CancelCheckOutHandler;
import com.adobe.drive.connector.cmis.handler.CheckInHandler;
import com.adobe.drive.connector.cmis.handler.CheckOutHandler;
import com.adobe.drive.connector.cmis.handler.CheckServerOnlineStatusHandler;
import com.adobe.drive.connector.cmis.handler.CloseHandler;
import com.adobe.drive.connector.cmis.handler.ConnectHandler;
import com.adobe.drive.connector.cmis.handler.CopyHandler;
import com.adobe.drive.connector.cmis.handler.CreateDirectoryHandler;
import com.adobe.drive.connector.cmis.handler.DeleteHandler;
import com.adobe.drive.connector.cmis.handler.DeleteVersionsHandler;
import com.adobe.drive.connector.cmis.handler.DisconnectHandler;
import com.adobe.drive.connector.cmis.handler.GetAssetsHandler;
import com.adobe.drive.connector.cmis.handler.GetChildrenHandler;
import com.adobe.drive.connector.cmis.handler.GetConnectionDetailsHandler;
import com.adobe.drive.connector.cmis.handler.GetConnectorInfoHandler;
import com.adobe.drive.connector.cmis.handler.GetDeletedHandler;
import com.adobe.drive.connector.cmis.handler.GetPreviewIconHandler;
import com.adobe.drive.connector.cmis.handler.GetPropertyDefinitionsHandler;
import com.adobe.drive.connector.cmis.handler.GetSearchCriteriaHandler;
import com.adobe.drive.connector.cmis.handler.GetServerInfoHandler;
import com.adobe.drive.connector.cmis.handler.GetVersionsHandler;
import com.adobe.drive.connector.cmis.handler.GetVolumeIconHandler;
import com.adobe.drive.connector.cmis.handler.MoveHandler;
import com.adobe.drive.connector.cmis.handler.OpenHandler;
import com.adobe.drive.connector.cmis.handler.PromoteVersionHandler;
import com.adobe.drive.connector.cmis.handler.ReadHandler;
import com.adobe.drive.connector.cmis.handler.RemovePropertiesHandler;
import com.adobe.drive.connector.cmis.handler.SearchHandler;
import com.adobe.drive.connector.cmis.handler.SetXMPHandler;

import java.util.HashMap;

public class HandlerFactory implements IRemoteHandlerFactory {

	/**
	 * Keyed by the handler interface, not the implementation class. Lookups match the exact Class
	 * object, so using a sub-interface or a concrete class as the key finds nothing. Each value
	 * must implement its key, because getRemoteHandler casts without checking.
	 */
	private HashMap<Class<? extends IRemoteHandler>, IRemoteHandler> mapping;
	/**
	 * Set only by getSession and never reset here, so Session.clear empties this same object
	 * instead of replacing it.
	 */
	private Session session = null;
	public HandlerFactory() {
		mapping = new HashMap<Class<? extends IRemoteHandler>, IRemoteHandler>();

		// add Handlers to the mapping !
		mapping.put(ICheckServerOnlineStatusHandler.class, new CheckServerOnlineStatusHandler(this));
		mapping.put(IGetServerInfoHandler.class, new GetServerInfoHandler(this));
		mapping.put(IGetConnectorInfoHandler.class, new GetConnectorInfoHandler(this));
		mapping.put(IConnectHandler.class, new ConnectHandler(this));
		mapping.put(IDisconnectHandler.class, new DisconnectHandler(this));
		mapping.put(IGetConnectionDetailsHandler.class, new GetConnectionDetailsHandler(this));		
		mapping.put(IGetChildrenHandler.class, new GetChildrenHandler(this));
		mapping.put(IGetAssetsHandler.class, new GetAssetsHandler(this));
		mapping.put(IOpenHandler.class, new OpenHandler(this));
		mapping.put(IReadHandler.class, new ReadHandler(this));
		mapping.put(ICloseHandler.class, new CloseHandler(this));
		mapping.put(IGetVolumeIconsHandler.class, new GetVolumeIconHandler(this));
		mapping.put(ICheckOutHandler.class, new CheckOutHandler(this));
		mapping.put(ICheckInHandler.class, new CheckInHandler(this));
		mapping.put(ICancelCheckOutHandler.class, new CancelCheckOutHandler(this));
		mapping.put(ICreateDirectoryHandler.class, new CreateDirectoryHandler(this));
		mapping.put(ICanDeleteHandler.class, new CanDeleteHandler(this));
		mapping.put(IDeleteHandler.class, new DeleteHandler(this));
		mapping.put(IGetDeletedHandler.class, new GetDeletedHandler(this));
		mapping.put(IAddPropertiesHandler.class, new AddPropertiesHandler(this));
		mapping.put(IRemovePropertiesHandler.class, new RemovePropertiesHandler(this));
		mapping.put(ISetXMPHandler.class, new SetXMPHandler(this));
		mapping.put(ISearchHandler.class, new SearchHandler(this));
		mapping.put(ICopyHandler.class, new CopyHandler(this));
		mapping.put(IMoveHandler.class, new MoveHandler(this));
		mapping.put(IGetVersionsHandler.class, new GetVersionsHandler(this));
		mapping.put(IPromoteVersionHandler.class, new PromoteVersionHandler(this));
		mapping.put(IDeleteVersionsHandler.class, new DeleteVersionsHandler(this));
		mapping.put(IGetSearchCriteriaHandler.class, new GetSearchCriteriaHandler(this));		
		mapping.put(IGetPreviewIconHandler.class, new GetPreviewIconHandler(this));		
		mapping.put(IGetPropertyDefinitionsHandler.class, new GetPropertyDefinitionsHandler(this));		
	}

	/**
	 * The suppression covers the cast to T. It is sound only while every entry's value implements
	 * its key interface.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IRemoteHandler> T getRemoteHandler(Class<T> callType) throws RemoteHandlerNotImplementedException {
		// Example: getRemoteHandler(IReadHandler.class) finds the ReadHandler put above and
		// returns that same instance on every call. For a class that was never put, get returns
		// null and the exception names that class. A null callType also gets null from HashMap.get
		// and then fails with NullPointerException at callType.getName().
		IRemoteHandler remoteHandler = mapping.get(callType);
		if (remoteHandler != null) {
			// Generics are erased, so this cast does nothing at runtime. A wrong value type would
			// only surface as ClassCastException where the caller assigns the result.
			return (T) remoteHandler;
		}

		throw new RemoteHandlerNotImplementedException("handler not implemented : " + callType.getName());
	}

	/**
	 * The Session is created lazily with this factory, so its EventService and DelayedFileHandle
	 * are built from the same factory that serves the handlers.
	 */
	public Session  getSession() {
		if (session == null)	
			session = new Session(this);
		return session;
	}	
}
