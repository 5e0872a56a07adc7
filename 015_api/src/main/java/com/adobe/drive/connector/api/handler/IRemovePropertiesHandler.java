package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.RemovePropertiesRequest;
import com.adobe.drive.connector.api.response.RemovePropertiesResponse;

/**
 * Handler responsible for handling a remove asset and/or version properties requests from the client.
 */
public interface IRemovePropertiesHandler extends IRemoteHandler <RemovePropertiesRequest, RemovePropertiesResponse>
{
    
}
