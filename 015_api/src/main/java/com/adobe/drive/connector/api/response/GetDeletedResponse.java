package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#getDeleted(com.adobe.drive.connector.api.request.GetDeletedRequest)}.
 */
public class GetDeletedResponse extends RemoteResponse {
	// Code is already part of RemoteResponse
}
