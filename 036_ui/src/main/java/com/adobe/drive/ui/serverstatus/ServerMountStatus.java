package com.adobe.drive.ui.serverstatus;

/**
 * Wrapper structure holding a server's mount status and name.
 */
public class ServerMountStatus {
	public boolean isMounted;
	public String serverName;

	/**
	 * Holds the mount flag and the server name as public mutable fields.
	 */
	public ServerMountStatus(boolean isMounted, String serverName) {
		this.isMounted = isMounted;
		this.serverName = serverName;
	}
}
