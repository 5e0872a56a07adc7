/*
 * IRemoteHandler bound to GetVersionsRequest and GetVersionsResponse, obtained from the handler
 * factory by class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.response.GetVersionsResponse;

public interface IGetVersionsHandler extends IRemoteHandler<GetVersionsRequest, GetVersionsResponse>{
}
