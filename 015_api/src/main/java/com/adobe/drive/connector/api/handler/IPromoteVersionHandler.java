package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;

/**
 * Handler responsible for handling a promote version request from a client.
 */
public interface IPromoteVersionHandler extends IRemoteHandler <PromoteVersionRequest, PromoteVersionResponse>
{
    
}
