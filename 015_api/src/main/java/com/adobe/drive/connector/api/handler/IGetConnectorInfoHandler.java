/*
 * Binds IRemoteHandler to GetConnectorInfoRequest and GetConnectorInfoResponse and declares only
 * the inherited execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetConnectorInfoRequest;
import com.adobe.drive.connector.api.response.GetConnectorInfoResponse;

public interface IGetConnectorInfoHandler extends IRemoteHandler<GetConnectorInfoRequest, GetConnectorInfoResponse>{
}
