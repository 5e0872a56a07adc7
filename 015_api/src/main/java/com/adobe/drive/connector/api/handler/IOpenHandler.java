package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.OpenRequest;
import com.adobe.drive.connector.api.response.OpenResponse;

/**
 * Handler responsible for handling an open request from client.
 */
public interface IOpenHandler extends IRemoteHandler <OpenRequest, OpenResponse>
{
    
}
