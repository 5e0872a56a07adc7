/*
 * IRemoteHandler fixed to GetConnectionDetailsRequest and GetConnectionDetailsResponse; execute
 * writes its result into the supplied response.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;

public interface IGetConnectionDetailsHandler extends IRemoteHandler<GetConnectionDetailsRequest, GetConnectionDetailsResponse> {
}
