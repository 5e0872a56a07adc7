package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#deleteBulk(com.adobe.drive.connector.api.request.DeleteRequest)}.
 */
public class DeleteResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
