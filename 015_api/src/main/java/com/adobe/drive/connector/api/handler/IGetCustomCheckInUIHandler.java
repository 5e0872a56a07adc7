/*
 * Binds IRemoteHandler to GetCustomCheckInUIRequest and GetCustomCheckInUIResponse; request it
 * from the factory by this interface's class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetCustomCheckInUIRequest;
import com.adobe.drive.connector.api.response.GetCustomCheckInUIResponse;

public interface IGetCustomCheckInUIHandler extends IRemoteHandler<GetCustomCheckInUIRequest, GetCustomCheckInUIResponse>{
}
