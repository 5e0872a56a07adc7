/*
 * IRemoteHandler specialised to take a CheckInRequest and fill a CheckInResponse, with no extra
 * members.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.response.CheckInResponse;

public interface ICheckInHandler extends IRemoteHandler<CheckInRequest,CheckInResponse> {
}
