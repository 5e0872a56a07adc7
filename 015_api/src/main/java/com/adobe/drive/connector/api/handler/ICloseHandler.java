/*
 * IRemoteHandler bound to CloseRequest and CloseResponse; it declares nothing beyond the inherited
 * execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CloseRequest;
import com.adobe.drive.connector.api.response.CloseResponse;

public interface ICloseHandler extends IRemoteHandler<CloseRequest, CloseResponse> {
}
