package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#disconnect(com.adobe.drive.connector.api.request.DisconnectRequest)}.
 */
public class DisconnectResponse implements IRemoteResponse, ICopyableResponse {

	/**
	 * Creates a response object. To ensure that the object is complete and valid, call the {@link #validate()} method before returning it to ACR.
	 */
	public DisconnectResponse() {
	}

	@Override
	public void validate() throws ValidationException {
	}

	@Override
	public void copyTo(IRemoteResponse destination) {
	}
}
