package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.ReadRequest;
import com.adobe.drive.connector.api.response.ReadResponse;

/**
 * Handler responsible for handling a read request from a client.
 */
public interface IReadHandler extends IRemoteHandler <ReadRequest, ReadResponse>
{
    
}
