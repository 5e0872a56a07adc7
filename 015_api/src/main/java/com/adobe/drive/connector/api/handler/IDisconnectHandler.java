/*
 * IRemoteHandler specialised to DisconnectRequest and DisconnectResponse, requested from the
 * handler factory by its class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.response.DisconnectResponse;

public interface IDisconnectHandler extends IRemoteHandler<DisconnectRequest, DisconnectResponse> {
}
