package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.versioncue.request.GetSearchResultSetPageRequest;
import com.adobe.drive.connector.versioncue.response.GetSearchResultSetPageResponse;

/**
 * Handler for the GetResultSetPage API Call
 */
public interface IGetSearchResultSetPageHandler extends IRemoteHandler<GetSearchResultSetPageRequest, GetSearchResultSetPageResponse> {}
