/*
 * IRemoteHandler specialised to CopyRequest and CopyResponse, retrieved from the handler factory
 * by class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.response.CopyResponse;

public interface ICopyHandler extends IRemoteHandler<CopyRequest,CopyResponse> {
}
