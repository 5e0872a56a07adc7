/*
 * Binds execute to CancelCheckOutRequest and CancelCheckOutResponse; ask the handler factory for
 * this interface's Class to get an implementation.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;

public interface ICancelCheckOutHandler extends IRemoteHandler<CancelCheckOutRequest, CancelCheckOutResponse> {
}
