package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.response.SearchResponse;

/**
 * Handler responsible for handling a search request from the client.
 */
public interface ISearchHandler extends IRemoteHandler <SearchRequest, SearchResponse>
{
    
}
