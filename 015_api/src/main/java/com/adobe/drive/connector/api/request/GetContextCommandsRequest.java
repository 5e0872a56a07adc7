/*
 * Holds a locale fixed at construction and a command id that can be set later through
 * SetCommandId. validate requires only the locale, so the command id may still be null when read
 * through RetrieveCommandId.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;

public class GetContextCommandsRequest implements IRemoteRequest
{
	private String locale;
	private String commandId;

	public GetContextCommandsRequest(String locale) {
		this.locale = locale;
	}

	public String GetLocale()
	{
		return locale;
	}

	public void SetCommandId(String cmdId)
	{
		commandId = cmdId;
	}

	public String RetrieveCommandId()
	{
		return commandId;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(locale, "locale");
	}
}
