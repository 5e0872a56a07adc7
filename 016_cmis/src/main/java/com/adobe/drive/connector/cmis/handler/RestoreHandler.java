/*
 * Refuses CMIS restore requests: execute opens a progress task, throws
 * RemoteHandlerNotImplementedException, and lets its finally block close the task and log the exit
 * before the exception reaches the caller.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.IRestoreHandler;
import com.adobe.drive.connector.api.request.RestoreRequest;
import com.adobe.drive.connector.api.response.RestoreResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

public class RestoreHandler extends Handler implements IRestoreHandler {
   
    private static final Logger LOGGER = Logger.getLogger(RestoreHandler.class);

    public RestoreHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, RestoreRequest request,
            RestoreResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        // The task is opened before the try, so done() in the finally block always has a task to
        // close.
        monitor.beginTask("Restore asset", 1000);
        try {
            throw new RemoteHandlerNotImplementedException("Restore CMIS not implemented");
        } finally {
            // Runs on the exception path as well, so the task opened above is closed even though
            // execute always throws.
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }

}
