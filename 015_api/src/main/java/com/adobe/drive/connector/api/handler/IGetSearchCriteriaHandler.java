/*
 * IRemoteHandler specialised to GetSearchCriteriaRequest and GetSearchCriteriaResponse, requested
 * from the handler factory by this interface's class.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.GetSearchCriteriaRequest;
import com.adobe.drive.connector.api.response.GetSearchCriteriaResponse;

public interface IGetSearchCriteriaHandler extends IRemoteHandler<GetSearchCriteriaRequest, GetSearchCriteriaResponse> {
}
