/*
 * Extends the server model with state held beside it: whether the server is online and mounted,
 * the credentials kept for it, and its connection type.
 */
package com.adobe.drive.ui.serverstatus;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.IServer;

public interface IServerDetails extends IServer {
	
	public boolean isOnline();
	public void setOnline(boolean online);

	public boolean isMounted();
	public void setMounted(boolean mount);

	public String[] getCredentials();
	public void setCredentials(String[] credentials);
	
	public ConnectionType getConnectionType();
	public void setConnectionType(ConnectionType connectionType);
	
}
