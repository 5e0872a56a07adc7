/*
 * Read-only view of a server project: its name, info text and parent URI bytes.
 */
package com.adobe.drive.connector.versioncue;

public interface IServerProject {
	String getName();
	String getProjectInfoText();
	byte[] getParentUri();
}
