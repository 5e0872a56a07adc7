package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.SetXMPRequest;
import com.adobe.drive.connector.api.response.SetXMPResponse;

/**
 * Handler responsible for handling a set XMP metadata request from the client.
 */
public interface ISetXMPHandler extends IRemoteHandler <SetXMPRequest, SetXMPResponse>
{

}
