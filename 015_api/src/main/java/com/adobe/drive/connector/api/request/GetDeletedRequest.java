/*
 * Asks for the deleted items under a remote asset, down to a given depth, with optional custom
 * parameters. validate checks only that the identity is present; the depth and the custom
 * parameters pass through unchecked.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetDeletedRequest implements IRemoteRequest
{
	private RemoteAssetIdentity identity;
	private CustomParameters customParameters;
	/**
	 * Any int is accepted, including zero or negative values; what the depth means is left to the
	 * receiver.
	 */
	private int depth;
    
	public GetDeletedRequest(RemoteAssetIdentity identity, int depth, CustomParameters customParameters)
	{
		this.identity = identity;
		this.depth = depth;
		this.customParameters = customParameters;
	}

	public RemoteAssetIdentity getIdentity() 
	{
		return this.identity;
	}

	public CustomParameters getCustomParameters() 
	{
		return this.customParameters;
	}
	
    public int getDepth()
    {
        return depth;
    }

	@Override
	public void validate() throws ValidationException 
	{
		CallContract.checkNotNull(identity, "identity");

	}

}
