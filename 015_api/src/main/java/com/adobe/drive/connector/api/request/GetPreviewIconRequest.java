/*
 * Identifies the version whose preview icon is wanted, using a version identity rather than an
 * asset identity, plus optional custom parameters. validate requires the identity; the custom
 * parameters may be null.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetPreviewIconRequest implements IRemoteRequest
{
	private RemoteVersionIdentity identity;
	private CustomParameters customParameters;

	/**
	 * Stores both arguments as given; no check runs until validate is called.
	 */
	public GetPreviewIconRequest(RemoteVersionIdentity identity, CustomParameters customParameters)
	{
		this.identity = identity;
		this.customParameters = customParameters;
	}

	public RemoteVersionIdentity getIdentity()
	{
		return identity;
	}

	public CustomParameters getCustomParameters()
	{
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(identity, "identity");
	}
}
