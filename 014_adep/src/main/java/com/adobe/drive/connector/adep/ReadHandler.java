/*
 * Serves one block read of a file that OpenHandler registered earlier. It looks up the file handle
 * in the service's handle table and copies bytes from the given offset into the request's buffer.
 * The number of bytes read is set on the response. A data session is held for the call and is
 * released in the finally block.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IReadHandler;
import com.adobe.drive.connector.api.request.ReadRequest;
import com.adobe.drive.connector.api.response.ReadResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.nio.ByteBuffer;

import javax.jcr.Session;

/**
 * Implementation for Read file operation. Receives a file handle and an offset and writes into a ByteBuffer.
 * 
 */
public class ReadHandler extends BaseHandler implements IReadHandler {

    static final Logger log = Logger.getLogger(ReadHandler.class);

    public ReadHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    public void execute(IProgressMonitor monitor, ReadRequest request, ReadResponse response) throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) log.debug("execute with: " + cqDamService);
        Session session = null;
        try {
            // get the session
            session = cqDamService.getDataSession();
            try {
                int handle = request.getRemoteFileHandle();
                long offset = request.getOffset();
                ByteBuffer buffer = request.getBuffer();
                // Read the number of bytes as specified from the file handle
                int bytesRead = cqDamService.getFileHandles().read(handle, offset, buffer);
                response.setBytesRead(bytesRead);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw new RemoteIOException(e.getMessage(), e);
            }
        } finally {
            cqDamService.releaseDataSession(session);
        }
    }

}
