package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#checkIn(CheckInRequest)} method.
 */
public class CheckInResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
