/*
 * Typed IRemoteHandler for CheckServerOnlineStatusRequest and CheckServerOnlineStatusResponse;
 * execute fills the response, and on cancellation it returns without an exception.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CheckServerOnlineStatusRequest;
import com.adobe.drive.connector.api.response.CheckServerOnlineStatusResponse;

public interface ICheckServerOnlineStatusHandler extends IRemoteHandler<CheckServerOnlineStatusRequest, CheckServerOnlineStatusResponse>{
}
