/*
 * Fixes the type parameters of IRemoteHandler to AddPropertiesRequest and AddPropertiesResponse;
 * request it from IRemoteHandlerFactory.getRemoteHandler by this interface's class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.AddPropertiesRequest;
import com.adobe.drive.connector.api.response.AddPropertiesResponse;

public interface IAddPropertiesHandler extends IRemoteHandler<AddPropertiesRequest,AddPropertiesResponse> {
}
