/*
 * Typed IRemoteHandler for GetCommandContextInfoRequest and GetCommandContextInfoResponse,
 * requested from IRemoteHandlerFactory by this interface's class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetCommandContextInfoRequest;
import com.adobe.drive.connector.api.response.GetCommandContextInfoResponse;

public interface IGetCommandContextInfoHandler extends IRemoteHandler<GetCommandContextInfoRequest, GetCommandContextInfoResponse>{
}
