/*
 * IRemoteHandler fixed to CheckOutRequest and CheckOutResponse, looked up through
 * IRemoteHandlerFactory by this type.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.response.CheckOutResponse;

public interface ICheckOutHandler extends IRemoteHandler<CheckOutRequest, CheckOutResponse> {
}
