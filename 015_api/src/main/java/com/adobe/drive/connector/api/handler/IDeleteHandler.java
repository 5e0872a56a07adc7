/*
 * IRemoteHandler fixed to DeleteRequest and DeleteResponse, obtained through IRemoteHandlerFactory
 * by this type.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.response.DeleteResponse;

public interface IDeleteHandler extends IRemoteHandler<DeleteRequest, DeleteResponse> {
}
