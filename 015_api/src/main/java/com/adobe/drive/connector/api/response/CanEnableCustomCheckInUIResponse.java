package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

/**
 * This is the response object returned by {@link ISandboxedConnector#canEnableCustomCheckInUI(com.adobe.drive.connector.api.request.CanEnableCustomCheckInUIRequest)} to indicate whether a
 * custom check-in UI can be enabled for it
 */
public class CanEnableCustomCheckInUIResponse implements IRemoteResponse {
	/**
	 * Defaults to false, so the custom check-in UI stays disabled unless the connector opts in.
	 */
	private Boolean canEnable = false;

	public Boolean getCanEnable() {
		return this.canEnable;
	}

	/**
	 * Accepts null, so getCanEnable() may return null.
	 */
	public void setCanEnable(Boolean toEnable) {
		this.canEnable = toEnable;
	}

	@Override
	public void validate() throws ValidationException {
		// NA
	}
}
