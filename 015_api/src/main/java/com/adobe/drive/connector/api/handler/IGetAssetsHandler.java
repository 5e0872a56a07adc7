/*
 * IRemoteHandler bound to GetAssetsRequest and GetAssetsResponse, looked up via
 * IRemoteHandlerFactory by this interface.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;

public interface IGetAssetsHandler extends IRemoteHandler<GetAssetsRequest, GetAssetsResponse> {
}
