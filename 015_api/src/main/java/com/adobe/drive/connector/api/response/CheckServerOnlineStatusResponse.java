package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

/**
 * This is the response object of the check whether a server is online.
 */
public class CheckServerOnlineStatusResponse implements IRemoteResponse {

	/**
	 * False until the connector reports the server online.
	 */
	private boolean isOnline;

	public boolean getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	@Override
	public void validate() throws ValidationException {
	}
}
