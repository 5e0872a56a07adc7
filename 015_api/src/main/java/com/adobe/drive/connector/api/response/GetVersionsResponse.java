package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.VersionRemoteResponse;

/**
 * This is the response object returned by {@link ISandboxedConnector#getVersions(com.adobe.drive.connector.api.request.GetVersionsRequest)} method.
 */
public class GetVersionsResponse extends VersionRemoteResponse {
	// All fields are covered in VersionRemoteResponse.
}
