/*
 * Binds IRemoteHandler to GetPropertyDefinitionRequest and GetPropertyDefinitionResponse; execute
 * reads the request and writes results into the response.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetPropertyDefinitionRequest;
import com.adobe.drive.connector.api.response.GetPropertyDefinitionResponse;

public interface IGetPropertyDefinitionsHandler extends IRemoteHandler<GetPropertyDefinitionRequest, GetPropertyDefinitionResponse> {
}
