/*
 * IRemoteHandler specialised to GetContextCommandsRequest and GetContextCommandsResponse, obtained
 * from IRemoteHandlerFactory by class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetContextCommandsRequest;
import com.adobe.drive.connector.api.response.GetContextCommandsResponse;

public interface IGetContextCommandsHandler extends IRemoteHandler<GetContextCommandsRequest,GetContextCommandsResponse>{
}
