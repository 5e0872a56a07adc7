/*
 * Handles a disconnect request by logging the service at debug level and asking the shared
 * CqDamService to disconnect; no session is borrowed, and the request and response are not read.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDisconnectHandler;
import com.adobe.drive.connector.api.request.DisconnectRequest;
import com.adobe.drive.connector.api.response.DisconnectResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

public class DisconnectHandler extends BaseHandler implements IDisconnectHandler
{

    static final Logger log = Logger.getLogger(DisconnectHandler.class);

    public DisconnectHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, DisconnectRequest request, DisconnectResponse response)
            throws RemoteHandlerException
    {
        if (log.isLogging(Level.DEBUG))
        {
            log.debug("execute with: " + cqDamService);
        }

        // Any exception thrown by disconnect propagates to the caller unchanged.
        cqDamService.disconnect();
    }
}
