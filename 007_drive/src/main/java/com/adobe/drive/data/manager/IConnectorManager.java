/*
 * Declares a lookup of the connector descriptions available for a named server.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.connector.service.ConnectorInfo;

import java.util.List;

public interface IConnectorManager {
	
	List<ConnectorInfo> getAllConnectorInfo(String serverName);
	
}
