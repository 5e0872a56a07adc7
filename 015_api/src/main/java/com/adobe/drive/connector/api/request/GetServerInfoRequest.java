/*
 * Bundles a server URI, a user name, a password, custom parameters and a connection type for a
 * server-information call; every field is final and set once. validate requires only the URI, so
 * the credentials, the parameters and the connection type may each be null.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

import java.net.URI;

/**
 * A simple {@link IRemoteRequest} that contains a server {@link URI} together with the user's credentials.
 */
public class GetServerInfoRequest implements IRemoteRequest
{
    private final URI uri;
	private final String userName;
	private final String userPassword;
    private final CustomParameters customParameters;
	/**
	 * Set from the constructor's connectionType argument and exposed under two getter names that
	 * both return this same field.
	 */
	private final ConnectionType userConnectionType;

    /**
     * Keeps each argument as given; no field is derived or defaulted.
     */
    public GetServerInfoRequest(URI uri, String userName, String userPassword, CustomParameters customParameters, ConnectionType connectionType)
    {
        this.uri = uri;
		this.userName = userName;
		this.userPassword = userPassword;
        this.customParameters = customParameters;
		this.userConnectionType = connectionType;
    }

    public URI getUri()
    {
        return this.uri;
    }
	
	public String getUserName()
    {
        return this.userName;
    }
	
	public String getUserPassword()
    {
        return this.userPassword;
    }

    public CustomParameters getCustomParameters()
    {
        return this.customParameters;
    }
	
	/**
	 * Misspelled alias of {@link #getUserConnectionType()}.
	 */
	public ConnectionType getUserConnectinType()
	{
		return this.userConnectionType;
	}
	
	public ConnectionType getUserConnectionType()
	{
		return this.userConnectionType;
	}

    @Override
    public void validate() throws ValidationException
    {
        CallContract.checkNotNull(this.uri, "uri");
    }
}
