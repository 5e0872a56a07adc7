/*
 * Asks for a specific remote version to be promoted, together with a description and optional
 * custom parameters. validate requires the version identity; the description may be null or empty.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class PromoteVersionRequest implements IRemoteRequest
{
	private RemoteVersionIdentity identity;
	private String description;
	private CustomParameters customParameters;
    
	/**
	 * Unlike most requests here, the description comes first and the identity second, so callers
	 * must keep that order.
	 */
	public PromoteVersionRequest(String description, RemoteVersionIdentity identity, CustomParameters customParameters)
	{
		this.description = description;
		this.identity = identity;
		this.customParameters = customParameters;
	}

	public RemoteVersionIdentity getIdentity() 
	{
		return this.identity;
	}

	public String getDescription() 
	{
		return this.description;
	}

	public CustomParameters getCustomParameters() 
	{
		return this.customParameters;
	}

	@Override
	public void validate() throws ValidationException 
	{
		CallContract.checkNotNull(identity, "identity");
	}
}
