package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#addProperties(com.adobe.drive.connector.api.request.RemotePropertyIdentity, java.util.List)}.
 */
public class AddPropertiesResponse extends RemoteResponse {
	// All functionality of AddPropertiesResponse is covered in RemoteResponse.
}
