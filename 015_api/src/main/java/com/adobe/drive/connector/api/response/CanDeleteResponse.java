package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

/**
 * This is the class that the methods {@link ISandboxedConnector#canDeleteBulk(com.adobe.drive.connector.api.request.CanDeleteBulkRequest)} must return.
 */
public class CanDeleteResponse implements IRemoteResponse, ICopyableResponse {

	/**
	 * Creates a response object. To ensure the object is valid, call the {@link #validate()} method before returning it to ACR.
	 * 
	 */
	public CanDeleteResponse() {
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
		// nothing to copy here
	}
}
