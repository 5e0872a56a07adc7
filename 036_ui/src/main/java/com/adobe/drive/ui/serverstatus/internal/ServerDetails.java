/*
 * Wraps an IServer and adds online, mounted, credential and connection-type state stored only in
 * this object. Getters for name, GUID, version, alias, flags and mount points read through to the
 * wrapped server. The setters for those values do nothing, so such changes must be made on the
 * wrapped server itself. The URL is the exception: setUrl stores a local override.
 */
package com.adobe.drive.ui.serverstatus.internal;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.ui.serverstatus.IServerDetails;

import java.net.URI;

public class ServerDetails implements IServerDetails {

	private IServer server;
	private URI uri;
	private URI userInputUrl;
	private boolean mounted;
	private boolean online;
	private String[] credentials;
	/**
	 * Starts as Unspecified, so both connection-type getters return a value before any setter
	 * runs.
	 */
	private ConnectionType connectionType = ConnectionType.Unspecified;

	/**
	 * The server must not be null, since the pass-through getters call it without a check.
	 */
	public ServerDetails(IServer s) {
		server = s;
	}
	
	public IServer getServer() {
	    return server;
	}
	   
	public void setServer(IServer server) {
        this.server = server;
    }
	
	public boolean isMounted() {
		return mounted;
	}
	
	public void setMounted(boolean mounted) {
		this.mounted = mounted;
	}
	
	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
	
	public String[] getCredentials() {
		return credentials;
	}

	public void setCredentials(String[] credentials) {
		this.credentials = credentials;
	}

	@Override
	public String getGuid() {
		return server.getGuid();
	}

	@Override
	public int getId() {
		return server.getId();
	}

	@Override
	public IMountPoint[] getMountPoints() {
		return server.getMountPoints();
	}

	@Override
	public String getName() {
		return server.getName();
	}

	@Override
	public URI getUrl() {
	    // A URL given to setUrl wins. While none is set, the wrapped server's URL is returned, so
	    // setUrl(null) restores the pass-through.
	    return uri != null ? uri : server.getUrl();
	}

	@Override
	public String getVersion() {
		return server.getVersion();
	}

	@Override
	public boolean isAutoMounted() {
		return server.isAutoMounted();
	}

	public boolean isLocal() {
		return server.isLocal();
	}

	@Override
	public void setAutoMounted(boolean autoMounted) {
		// not implemented
	}

	@Override
	public void setGuid(String guid) {
		// not implemented
	}

	@Override
	public void setLocal(boolean aLocal) {
		// not implemented
	}

	@Override
	public void setName(String name) {
		// not implemented
	}

	@Override
	public void setUrl(URI anUrl) {
	    uri = anUrl;
	}

	@Override
	public void setVersion(String version) {
		// not implemented
	}

	@Override
	public ConnectionType getConnectionType() {
		return connectionType;
	}

	@Override
	public void setConnectionType(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	@Override
	public String getConnectionTypeString() {
		// Derived from the local connection type, not from the wrapped server.
		return ConnectionType.convert(connectionType);
	}

	@Override
	public void setConnectionTypeString(String connType) {
		// Parses the string with ConnectionType.convert and replaces only the local connection
		// type.
		this.connectionType = ConnectionType.convert(connType);
	}

	@Override
	public String getAlias() {
		return server.getAlias();
	}

	@Override
	public void setAlias(String alias) {
		// not implemented
	}

	@Override
	public String getUserInputUrl() {
		// Reads the wrapped server's user-input URL; the override set by setUrl does not affect
		// it.
		return server.getUserInputUrl();
	}

	@Override
	public void setUserInputUrl(String url) {
		// not implemented		
	}

	@Override
	public boolean isOfflineEditing() {
		return server.isOfflineEditing();
	}

	@Override
	public void setOfflineEditing(boolean isOfflineEditing) {
		// not implemented
	}

	@Override
	public boolean isEnableOfflineEditing() {
		return server.isEnableOfflineEditing();
	}

	@Override
	public void setEnableOfflineEditing(boolean enableOfflineEditing) {
		// not implemented
	}
	
    public String getTransitionState() {
        return server.getTransitionState();
    }
    
    public void setTransitionState(String state) {
        // not implemented
    }

}
