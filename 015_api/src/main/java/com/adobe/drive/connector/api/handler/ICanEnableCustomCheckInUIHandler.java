/*
 * Binds IRemoteHandler to CanEnableCustomCheckInUIRequest and CanEnableCustomCheckInUIResponse, so
 * the factory can return a handler whose execute accepts exactly these.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CanEnableCustomCheckInUIRequest;
import com.adobe.drive.connector.api.response.CanEnableCustomCheckInUIResponse;

public interface ICanEnableCustomCheckInUIHandler extends IRemoteHandler<CanEnableCustomCheckInUIRequest, CanEnableCustomCheckInUIResponse>{
}
