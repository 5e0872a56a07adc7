/*
 * Carries the base URI, custom parameters and connection type used to ask whether a server is
 * online. All three fields are final and fixed at construction.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

import java.net.URI;

public class CheckServerOnlineStatusRequest implements IRemoteRequest {
	private final URI uri;
	private final CustomParameters customParameters;
	/**
	 * Unlike ConnectRequest, this field has no default, so whatever the caller passes, including
	 * null, is kept.
	 */
	private final ConnectionType connectionType;

	/**
	 * 
	 * @param uri : The base URL for the connection
	 * @param customParameters : The CustomParameters instance
	 * @param connectionType : a value of ConnectionType enum class
	 */
	public CheckServerOnlineStatusRequest(URI uri, CustomParameters customParameters, ConnectionType connectionType) {
		this.uri = uri;
		this.customParameters = customParameters;
		this.connectionType = connectionType;
	}
	
	public URI getUri() {
		return uri;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException {
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}
}
