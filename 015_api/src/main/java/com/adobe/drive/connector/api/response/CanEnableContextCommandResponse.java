package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

/**
 * This is the response for the {@link ISandboxedConnector#canEnableContextCommands(com.adobe.drive.connector.api.request.CanEnableContextCommandsRequest)} method. It tells whether the context
 * command can be enabled.
 */
public class CanEnableContextCommandResponse implements IRemoteResponse {
	/**
	 * Defaults to false, so the command stays disabled unless the connector opts in.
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
