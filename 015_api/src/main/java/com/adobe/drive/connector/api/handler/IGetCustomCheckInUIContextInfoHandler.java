/*
 * Typed IRemoteHandler that takes a GetCustomCheckInUIContextInfoRequest and fills a
 * GetCustomCheckInUIContextInfoResponse; it adds no members beyond execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIContextInfoRequest;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIContextInfoResponse;

public interface IGetCustomCheckInUIContextInfoHandler extends IRemoteHandler<GetCustomCheckInUIContextInfoRequest,GetCustomCheckInUIContextInfoResponse> {
}
