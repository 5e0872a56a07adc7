/*
 * IRemoteHandler fixed to GetDeletedRequest and GetDeletedResponse, with only the inherited
 * execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetDeletedRequest;
import com.adobe.drive.connector.api.response.GetDeletedResponse;

public interface IGetDeletedHandler extends IRemoteHandler<GetDeletedRequest,GetDeletedResponse> {
}
