/*
 * Typed IRemoteHandler that takes a GetServerInfoRequest and writes into a GetServerInfoResponse,
 * adding no members of its own.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;

public interface IGetServerInfoHandler extends IRemoteHandler<GetServerInfoRequest, GetServerInfoResponse> {
}
