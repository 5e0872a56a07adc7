package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#move(com.adobe.drive.connector.api.request.MoveRequest)} .
 */
public class MoveResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
