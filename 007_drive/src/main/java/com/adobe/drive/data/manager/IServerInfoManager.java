/*
 * Declares server queries: fetching ServerInfo with credentials and a connection type, and testing
 * whether an endpoint can be reached.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.DriveException;

import java.net.URI;

public interface IServerInfoManager {

	/**
	 * Credentials go in as plain strings next to the endpoint URI.
	 */
	public ServerInfo getServerInfo(URI endPoint, String userName, String password, String instanceId, ConnectionType connectionType) throws DriveException;
	
	/**
	 * Will try to reach the server 
	 * @param endPoint
	 */
	public Boolean isServerOnline(URI endPoint);
}
