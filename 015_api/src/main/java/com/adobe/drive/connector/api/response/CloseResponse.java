package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#close(com.adobe.drive.connector.api.request.CloseRequest)}.
 */
public class CloseResponse implements IRemoteResponse, ICopyableResponse {

	/**
	 * Creates a response object. To ensure that the object is complete and valid, call the {@link #validate()} method before returning it to ACR.
	 */
	public CloseResponse() {
	}

	/**
	 * Carries no data, so validation always passes.
	 */
	@Override
	public void validate() throws ValidationException {
	}

	/**
	 * Leaves the destination untouched and does not check its type.
	 */
	@Override
	public void copyTo(IRemoteResponse destination) {
	}
}
