/*
 * Identifies a remote file handle to close, with optional custom parameters. Both fields are
 * final, and validate checks nothing.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class CloseRequest implements IRemoteRequest {

	/**
	 * A plain int with no range check; any value, including zero or a negative number, is
	 * accepted.
	 */
	private final int remoteFileHandle;
	private final CustomParameters customParameters;
	
	public CloseRequest(int remoteFileHandle, CustomParameters customParameters) {
		this.remoteFileHandle = remoteFileHandle;
		this.customParameters = customParameters;
	}
	
	public CloseRequest(int remoteFileHandle) {
		// Convenience form that leaves customParameters null.
		this(remoteFileHandle, null);
	}
	
	public int getRemoteFileHandle() {
		return remoteFileHandle;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
	}
	
}
