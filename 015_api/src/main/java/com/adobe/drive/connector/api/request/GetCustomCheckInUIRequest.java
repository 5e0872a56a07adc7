/*
 * Requests a custom check-in UI for one locale. The locale is set once at construction, and its
 * presence is the only thing validate checks.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;

public class GetCustomCheckInUIRequest implements IRemoteRequest
{
	private String locale;

	public GetCustomCheckInUIRequest(String locale)
	{
		this.locale = locale;
	}

	public String GetLocale()
	{
		return locale;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(locale, "locale");
	}
}
