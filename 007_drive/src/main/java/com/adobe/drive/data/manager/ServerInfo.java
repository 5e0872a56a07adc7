package com.adobe.drive.data.manager;

/**
 * What a server tells about itself: its UUID and the IP address it wants to be reached at.
 */
public class ServerInfo {

	private final String uuid;
	private final String ipAddress;

	public ServerInfo(String uuid, String ipAddress) {
		this.uuid = uuid;
		this.ipAddress = ipAddress;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * @return the IP address, or null or empty if the server gives none.
	 */
	public String getIpAddress() {
		return ipAddress;
	}
}
