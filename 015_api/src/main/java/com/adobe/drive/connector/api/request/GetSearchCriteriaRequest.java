/*
 * Holds the locale and custom parameters for fetching search criteria, both set once at
 * construction. validate checks nothing, so either value may be null, and the getters return them
 * exactly as passed.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetSearchCriteriaRequest implements IRemoteRequest 
{
	private CustomParameters customParameters;
	private String locale;

	public GetSearchCriteriaRequest(String locale, CustomParameters customParameters) 
	{
		this.customParameters = customParameters;
		this.locale = locale;
	}

	@Override
	public void validate() throws ValidationException 
	{
	}

	public CustomParameters getCustomParameters()
	{
		return this.customParameters;
	}

	public String getLocale() 
	{
		return this.locale;
	}

}
