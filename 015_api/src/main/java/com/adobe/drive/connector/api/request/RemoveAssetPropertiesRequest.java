/*
 * Removes named properties from one remote asset. It adds the asset identity to the key list and
 * custom parameters that its base class holds.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class RemoveAssetPropertiesRequest extends RemovePropertiesRequest
{
	private RemoteAssetIdentity identity;

	public RemoveAssetPropertiesRequest(RemoteAssetIdentity identity, String[] propertyKeys, CustomParameters customParameters)
	{
		super(propertyKeys, customParameters);
		this.identity = identity;
	}

	public RemoteAssetIdentity getIdentity()
	{
		return identity;
	}

	@Override
	public void validate() throws ValidationException
	{
		// Runs first, so a missing or empty key list is reported before a missing identity.
		super.validate();
		CallContract.checkNotNull(identity, "RemoteAssetIdentity");
	}
}
