package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#deleteVersions(com.adobe.drive.connector.api.request.DeleteVersionsRequest)}.
 */
public class DeleteVersionsReponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
