/*
 * Identifies one remote version to open, with optional custom parameters; both fields are final.
 * validate requires only the identity.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class OpenRequest implements IRemoteRequest
{
	private final RemoteVersionIdentity identity;
	private final CustomParameters customParameters;

	/**
	 * Neither argument is checked here; a null identity is caught only when validate runs.
	 */
	public OpenRequest(RemoteVersionIdentity identity, CustomParameters customParameters)
	{
		this.identity = identity;
		this.customParameters = customParameters;
	}
	
	/**
	 * A shorter form that delegates with null custom parameters, so getCustomParameters returns
	 * null for requests built this way.
	 */
	public OpenRequest(RemoteVersionIdentity remoteVersionIdentity)
	{
		this(remoteVersionIdentity, null);
	}
	
	public CustomParameters getCustomParameters() 
	{
		return this.customParameters;
	}

	public RemoteVersionIdentity getIdentity()
	{
		return identity;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(identity, "identity");
	}
}
