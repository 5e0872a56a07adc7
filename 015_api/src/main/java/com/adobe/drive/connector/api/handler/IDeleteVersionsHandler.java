/*
 * Binds IRemoteHandler to DeleteVersionsRequest and DeleteVersionsReponse; execute takes the
 * request and fills that response.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;

public interface IDeleteVersionsHandler extends IRemoteHandler<DeleteVersionsRequest,DeleteVersionsReponse> {
}
