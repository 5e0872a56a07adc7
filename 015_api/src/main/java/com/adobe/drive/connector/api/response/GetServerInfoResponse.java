/*
 * Carries a server's uuid, IP address and connection type back to the caller through plain get and
 * set fields, and validate accepts any state.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

/**
 * This is the response object of the request for a server's identity and address.
 */
public class GetServerInfoResponse implements IRemoteResponse {

	private String uuid;
	private String ipAddress;
	/**
	 * Starts as Unspecified, so a response whose type was never set still reports a non-null value
	 * unless the setter is handed null.
	 */
	private ConnectionType connectionType = ConnectionType.Unspecified;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(ConnectionType connectionType) {
		this.connectionType = connectionType;
	}

	@Override
	public void validate() throws ValidationException {
	}
}
