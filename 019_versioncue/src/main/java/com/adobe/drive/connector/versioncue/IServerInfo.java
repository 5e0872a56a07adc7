/*
 * Read-only description of a server: name, version, locality, GUID, URI and port.
 */
package com.adobe.drive.connector.versioncue;

import java.net.URI;

public interface IServerInfo {
	String getName();
	String getVersion();
	boolean isLocal();
	String getGuid();
	URI getURI();
	int getPort();
}
