/*
 * The base for requests that remove properties by key. Subclasses add the target identity and
 * extend validate by calling it first.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public abstract class RemovePropertiesRequest implements IRemoteRequest
{
	private String[] propertyKeys;
    private CustomParameters customParameters;

	public RemovePropertiesRequest(String[] propertyKeys, CustomParameters customParameters)
	{
		this.propertyKeys = propertyKeys;
        this.customParameters = customParameters;
	}

	public String[] getPropertyKeys()
	{
		return propertyKeys;
	}

    public CustomParameters getCustomParameters()
    {
        return customParameters;
    }

	/**
	 * The null check must come first so that the length check never sees null. For example, new
	 * String[0] passes the first check and fails the second, while an array with one key passes
	 * both.
	 */
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(propertyKeys, "String[](propertyKeys)");
		CallContract.checkMinLength(propertyKeys, 1, "String[](propertyKeys)");
	}
}
