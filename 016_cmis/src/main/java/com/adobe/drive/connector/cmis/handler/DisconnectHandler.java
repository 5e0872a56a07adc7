/*
 * Ends the CMIS connection: execute logs out through the proxy, clears the session, and then
 * closes the progress monitor.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.response.DisconnectResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

public class DisconnectHandler extends Handler implements IDisconnectHandler {

    private static final Logger LOGGER = Logger.getLogger(DisconnectHandler.class);

    public DisconnectHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, DisconnectRequest request, DisconnectResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        // The 1000 declared units are never worked; the monitor only begins and then finishes.
        monitor.beginTask("disconnect cmis", 1000);
        try {
            // Nothing is caught here. If logout throws, clear() still runs and the monitor is
            // still finished.
            try {
                // Logout comes before the clear, so the proxy call runs while the session still
                // holds its state, and any exception from logout propagates to the caller.
                this.getCMISProxy().logout();
            } finally {
                this.getSession().clear();
            }
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
