/*
 * Closes a remote file handle: it removes the Binary registered under the handle from the
 * service's file-handle collection and disposes it.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.request.CloseRequest;
import com.adobe.drive.connector.api.response.CloseResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import javax.jcr.Binary;

public class CloseHandler extends BaseHandler implements ICloseHandler {
    static final Logger log = Logger.getLogger(CloseHandler.class);

    public CloseHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CloseRequest request, CloseResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }

        // The handle is the key under which an open Binary was registered with the service.
        int handle = request.getRemoteFileHandle();
        Binary binary = null;
        try {
            // Removing the entry before disposing means a second close of the same handle finds
            // nothing and does nothing.
            binary = cqDamService.getFileHandles().remove(handle);
        } finally {
            // binary stays null when nothing was registered under the handle or when remove threw,
            // and in both cases there is nothing to dispose.
            if (binary != null) {
                binary.dispose();
            }
        }

    }
}
