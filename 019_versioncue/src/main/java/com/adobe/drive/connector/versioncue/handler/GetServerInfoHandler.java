/*
 * Looks up a Version Cue server from the request URI through VCDetector and, when one is found,
 * reports its GUID as the UUID and its URI host as the IP address. The factory is stored but not
 * consulted.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;
import com.adobe.drive.connector.versioncue.IServerInfo;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.helper.VCDetector;
import com.adobe.drive.core.progress.IProgressMonitor;

/**
 * GetServerInfo API call.
 */
public class GetServerInfoHandler implements IGetServerInfoHandler {

	@SuppressWarnings("unused") private final VersionCueHandlerFactory factory;

    public GetServerInfoHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
    	this.factory = versionCueHandlerFactory;
    }

    public void execute(IProgressMonitor monitor,
					    GetServerInfoRequest request,
					    GetServerInfoResponse response)
		throws RemoteHandlerException 
	{
    	// A null result leaves both response fields unset and raises no error, so callers must
    	// handle an empty response.
    	IServerInfo server = VCDetector.getServerByQuery(request.getUri());
    	if (server != null) {
    		response.setUuid(server.getGuid());
    		// Only the host part of the server URI is copied, so it is a hostname or address
    		// exactly as written in that URI.
    		response.setIpAddress(server.getURI().getHost());
    	}
    }
}
