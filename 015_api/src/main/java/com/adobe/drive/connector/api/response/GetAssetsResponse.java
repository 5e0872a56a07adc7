package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This class encapsulates a list of remote assets. The list itself may either contain full asset details (in a call to {@link com.adobe.drive.connector.api.ISandboxedConnector#getAssets} ) or only
 * keys ( in a call to {@link com.adobe.drive.connector.api.ISandboxedConnector#getAssetKeys} ).
 */
public class GetAssetsResponse extends RemoteResponse {
	// All fields are covered in RemoteResponse
}
