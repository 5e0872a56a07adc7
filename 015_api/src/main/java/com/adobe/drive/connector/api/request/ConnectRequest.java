/*
 * Bundles what a connection needs: the server URI, a uuid, a user name and password, a connection
 * type and custom parameters. The two constructors differ only in the connection type. validate
 * insists on the URI, user name and password, and leaves uuid, type and custom parameters
 * unchecked.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

import java.net.URI;

public class ConnectRequest implements IRemoteRequest {

	private final URI uri;
	private final String uuid;
	private final String userName;
	/**
	 * Held as a plain String for the life of the request and returned unchanged by
	 * getUserPassword.
	 */
	private final String userPassword;
	/**
	 * Default used by the five-argument constructor; the six-argument constructor overwrites it,
	 * even with null.
	 */
	private ConnectionType connectionType = ConnectionType.Unspecified;
	private final CustomParameters customParameters;
	
	public ConnectRequest(URI uri, String uuid, String userName, String userPassword, CustomParameters customParameters) {
		this.uri = uri;
		this.uuid = uuid;
		this.userName = userName;
		this.userPassword = userPassword;
		this.customParameters = customParameters;
	}

	public ConnectRequest(URI uri, String uuid, String userName, String userPassword, ConnectionType connectionType, CustomParameters customParameters) {
		this.uri = uri;
		this.uuid = uuid;
		this.userName = userName;
		this.userPassword = userPassword;
		this.connectionType = connectionType;
		this.customParameters = customParameters;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getUserPassword() {
		return userPassword;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	public URI getUri() {
		return uri;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public ConnectionType getConnectionType() {
		return connectionType;
	}

	@Override
	public void validate() throws ValidationException {
		// The checks run in this order: URI, user name, password. An empty string is not null and
		// passes.
		CallContract.checkNotNull(uri, "uri");
		CallContract.checkNotNull(userName, "userName");
		CallContract.checkNotNull(userPassword, "userPassword");
	}
	
}
