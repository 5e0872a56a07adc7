/*
 * IRemoteHandler fixed to MoveRequest and MoveResponse, with no members beyond execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.MoveResponse;

public interface IMoveHandler extends IRemoteHandler<MoveRequest, MoveResponse> {
}
