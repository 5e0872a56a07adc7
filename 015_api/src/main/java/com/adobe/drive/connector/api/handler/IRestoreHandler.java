package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.RestoreRequest;
import com.adobe.drive.connector.api.response.RestoreResponse;

/**
 * Handler responsible for handling a restore request from a client.
 */
public interface IRestoreHandler extends IRemoteHandler <RestoreRequest, RestoreResponse>
{

}
