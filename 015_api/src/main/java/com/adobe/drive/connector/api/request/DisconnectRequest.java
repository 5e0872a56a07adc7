/*
 * Carries only the custom parameters for ending a connection. The field is final and may be null,
 * and the empty validate lets any instance pass.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class DisconnectRequest implements IRemoteRequest {

	private final CustomParameters customParameters;

	public DisconnectRequest(CustomParameters customParameters) {
		this.customParameters = customParameters;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException {
	}
	
}
