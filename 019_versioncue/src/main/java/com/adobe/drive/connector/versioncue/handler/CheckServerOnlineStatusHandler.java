/*
 * Reports whether a Version Cue server answers at the request's URI by querying VCDetector.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.request.CheckServerOnlineStatusRequest;
import com.adobe.drive.connector.api.response.CheckServerOnlineStatusResponse;
import com.adobe.drive.connector.versioncue.IServerInfo;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.helper.VCDetector;
import com.adobe.drive.core.progress.IProgressMonitor;

public class CheckServerOnlineStatusHandler implements ICheckServerOnlineStatusHandler {

    @SuppressWarnings("unused")
    private final VersionCueHandlerFactory factory;

    public CheckServerOnlineStatusHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        this.factory = versionCueHandlerFactory;
    }

    @Override
    public void execute(IProgressMonitor monitor, CheckServerOnlineStatusRequest request, CheckServerOnlineStatusResponse response)
            throws RemoteHandlerException {
        IServerInfo serverInfo = VCDetector.getServerByQuery(request.getUri());
        // Only a found server changes the response; when the query returns null, setIsOnline is
        // never called and the response keeps whatever state it had.
        if (serverInfo != null) {
            response.setIsOnline(true);
        }

    }

}
