/*
 * Binds execute to GetChildrenRequest and GetChildrenResponse and adds nothing else to
 * IRemoteHandler.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetChildrenResponse;

public interface IGetChildrenHandler extends IRemoteHandler<GetChildrenRequest,GetChildrenResponse> {
}
