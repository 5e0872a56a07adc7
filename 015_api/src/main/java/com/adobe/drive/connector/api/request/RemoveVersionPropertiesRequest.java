/*
 * Removes named properties from one remote version rather than an asset, reusing the key list and
 * custom parameters kept by the base class.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class RemoveVersionPropertiesRequest extends RemovePropertiesRequest
{
	private RemoteVersionIdentity identity;

	public RemoveVersionPropertiesRequest(RemoteVersionIdentity identity, String[] propertyKeys, CustomParameters customParameter)
	{
		super(propertyKeys, customParameter);
		this.identity = identity;
	}

	public RemoteVersionIdentity getIdentity()
	{
		return identity;
	}

	@Override
	public void validate() throws ValidationException
	{
		// The base checks run first, so an empty key array is reported before a missing version
		// identity.
		super.validate();
		CallContract.checkNotNull(identity, "RemoteVersionIdentity");
	}
}
