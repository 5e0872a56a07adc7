/*
 * Refuses set-XMP requests: execute opens a progress task and throws
 * RemoteHandlerNotImplementedException.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteHandlerNotImplementedException;
import com.adobe.drive.connector.api.handler.ISetXMPHandler;
import com.adobe.drive.connector.api.request.SetXMPRequest;
import com.adobe.drive.connector.api.response.SetXMPResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

public class SetXMPHandler extends Handler implements ISetXMPHandler {
    
    private static final Logger LOGGER = Logger.getLogger(SetXMPHandler.class);

    public SetXMPHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, SetXMPRequest request,
            SetXMPResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        // Opened before the try so that the finally block's done() always has a task to close.
        monitor.beginTask("set xmp", 1000);
        try {
            throw new RemoteHandlerNotImplementedException("Set XMP not implemented");
        } finally {
            // Runs as the exception leaves execute, so the monitor is closed and the exit logged
            // even though no work is done.
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }

}
