/*
 * Binds IRemoteHandler to ConnectRequest and ConnectResponse and adds no methods to the inherited
 * execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;

public interface IConnectHandler extends IRemoteHandler<ConnectRequest,ConnectResponse> {

}
