package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.RemoteResponse;

/**
 * This is the response object for a context command.
 */
public class ContextCommandResponse extends RemoteResponse {
	// All functionality is covered in RemoteResponse.
}
