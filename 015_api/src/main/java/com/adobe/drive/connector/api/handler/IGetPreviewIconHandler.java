/*
 * Typed IRemoteHandler for GetPreviewIconRequest and GetPreviewIconResponse, retrieved through
 * IRemoteHandlerFactory by this type.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetPreviewIconRequest;
import com.adobe.drive.connector.api.response.GetPreviewIconResponse;

public interface IGetPreviewIconHandler extends IRemoteHandler<GetPreviewIconRequest, GetPreviewIconResponse>{
}
