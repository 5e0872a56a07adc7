package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the response for the {@link ISandboxedConnector#getContextCommandContextInfo(com.adobe.drive.connector.api.request.GetContextCommandContextInfoRequest)} method. It consists of a
 * map of key value pairs.
 */
public class GetCommandContextInfoResponse implements IRemoteResponse {
	/**
	 * Starts empty so getContextInfo() never returns null.
	 */
	private Map<String, Object> contextInfo = new HashMap<String, Object>();

	public Map<String, Object> getContextInfo() {
		return this.contextInfo;
	}

	public void setContextInfo(Map<String, Object> contextInfo) {
		// A null map is ignored and the previous one kept; a non-null map is stored by reference,
		// so later changes by the caller show here.
		if (contextInfo == null)
			return;
		this.contextInfo = contextInfo;
	}

	@Override
	public void validate() throws ValidationException {
		// NA
	}
}
