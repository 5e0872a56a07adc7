package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#cancelCheckOut(CancelCheckInRequest)}.
 */
public class CancelCheckOutResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
