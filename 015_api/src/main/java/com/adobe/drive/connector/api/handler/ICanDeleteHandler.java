/*
 * Typed IRemoteHandler that takes a CanDeleteRequest and fills a CanDeleteResponse, obtained from
 * the handler factory by this class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CanDeleteRequest;
import com.adobe.drive.connector.api.response.CanDeleteResponse;

public interface ICanDeleteHandler extends IRemoteHandler<CanDeleteRequest, CanDeleteResponse> {
}
