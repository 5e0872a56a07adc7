/*
 * Wraps only the custom parameters for a volume-icons call. The value is final and set once at
 * construction, and validate checks nothing, so null is accepted and returned unchanged.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetVolumeIconsRequest implements IRemoteRequest
{
	private final CustomParameters customParameters;

	public GetVolumeIconsRequest(CustomParameters customParameters)
	{
		this.customParameters = customParameters;
	}

	public CustomParameters getCustomParameters()
	{
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException
	{
	}
}
