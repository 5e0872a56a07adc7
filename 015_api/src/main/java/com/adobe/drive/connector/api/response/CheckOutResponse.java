package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#checkOut(com.adobe.drive.connector.api.request.CheckOutRequest)} method.
 */
public class CheckOutResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
