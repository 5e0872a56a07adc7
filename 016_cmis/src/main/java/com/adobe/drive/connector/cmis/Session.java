/*
 * Holds one factory's connection state: CMIS proxy, delayed file handle, event service, state
 * checker, cached queryable property maps, capabilities and connection type. Each part is created
 * on first request and reused afterwards. clear drops them so the next getters build fresh
 * objects. The property maps come from the proxy, so after clear they are fetched again through a
 * new CMISProxy.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.helper.DelayedFileHandle;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.type.Capability;

import java.util.Map;

public class Session {

	private HandlerFactory factory = null;
	public Session(HandlerFactory factory) {
		this.factory = factory;
	}
	
	private CMISProxy cmisProxy = null;
	private DelayedFileHandle fileHandle = null;
	private EventService eventService = null;
	private StateChecker stateChecker = null;
	private Map<String, PropertyDefinition> queryableDocumentProperties = null;
	private Map<String, PropertyDefinition> queryableFolderProperties = null;
	private ConnectionType connectionType = ConnectionType.Unspecified;
	private Capabilities capabilities = null;

	/**
	 * The event service is stopped before its reference is dropped. Capabilities are emptied in
	 * place, so a caller still holding the returned set sees it empty. The factory and
	 * connectionType are left untouched.
	 */
	public void clear() {
		
		if (cmisProxy != null)				
				cmisProxy = null;
		
		if (fileHandle != null)	
			fileHandle = null;
		
		if (eventService != null) {
			eventService.stop();
			eventService = null;
		}
			
		if (stateChecker != null)
			stateChecker = null;
		
		if (queryableDocumentProperties != null)
			queryableDocumentProperties = null;
		
		if (queryableFolderProperties != null)
			queryableFolderProperties = null;
		
		if (capabilities != null) {
			capabilities.clear(); // delete all capabilities
			capabilities = null;
		}
	}
	
	public CMISProxy getCMISProxy() {
		if (cmisProxy == null)				
			cmisProxy = new CMISProxy();
		return cmisProxy;
	}
	
	public DelayedFileHandle getFileHandle() {
		if (fileHandle == null)	
			fileHandle = new DelayedFileHandle(this.factory);
		return fileHandle;
	}
	
	public EventService getEventService() {
		if (eventService == null)	
			eventService = new EventService(this.factory);
		return eventService;
	}
	
	public StateChecker getStateChecker() {		
		if (stateChecker == null)	
			stateChecker = new StateChecker();
		return stateChecker;
	}
	
	/**
	 * Fetched once from the proxy and cached. If the proxy returns null, nothing is cached and the
	 * next call asks again; the same holds for the folder map below.
	 */
	public Map<String, PropertyDefinition> getQueryableDocumentProperties() {
		if (queryableDocumentProperties == null)	
			queryableDocumentProperties = getCMISProxy().getQueryableDocumentProperties();
		return queryableDocumentProperties;
	}
	
	public Map<String, PropertyDefinition> getQueryableFolderProperties() {
		if (queryableFolderProperties == null)	
			queryableFolderProperties = getCMISProxy().getQueryableFolderProperties();
		return queryableFolderProperties;
	}
	
	public Capabilities getCapabilities() {
		// On first call this fills a fixed set of ten capabilities without querying the server.
		// Later calls return that same object until clear.
		if (capabilities == null) {
			capabilities = new Capabilities();
			// TODO get this information from server
			capabilities.add(Capability.COPY);
			capabilities.add(Capability.CREATE); 
			capabilities.add(Capability.DELETE);
			capabilities.add(Capability.LOCKING);
			capabilities.add(Capability.MOVE);
			capabilities.add(Capability.SEARCH);
			capabilities.add(Capability.READ_VERSION_HISTORY);
			capabilities.add(Capability.MODIFY_VERSION_HISTORY);
			capabilities.add(Capability.READ_METADATA);
			capabilities.add(Capability.WRITE_METADATA);
		}
		return capabilities;
	}
	
	public ConnectionType getConnectionType() {
		return this.connectionType;
		
	}
	
	/**
	 * Survives clear, so it keeps its value across a reset.
	 */
	public void setConnectionType(ConnectionType t) {
		this.connectionType = t;
	}
}
