package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#copy(com.adobe.drive.connector.api.request.CopyRequest)}.
 */
public class CopyResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
