/*
 * Reads bytes from a document opened earlier by OpenHandler. The session's file handle table reads
 * from the request's handle at the given offset into the request's buffer, and the byte count read
 * is stored in the response. The progress task is always closed.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IReadHandler;
import com.adobe.drive.connector.api.request.ReadRequest;
import com.adobe.drive.connector.api.response.ReadResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.nio.ByteBuffer;

public class ReadHandler extends com.adobe.drive.connector.cmis.handler.Handler implements IReadHandler {

  private final static Logger LOGGER = Logger.getLogger(ReadHandler.class);

  public ReadHandler(HandlerFactory factoryHandler) {
    super(factoryHandler);
  }

  @Override
  public void execute(IProgressMonitor monitor, ReadRequest request, ReadResponse response)
      throws RemoteHandlerException {
    int progressMax = 1000;
    monitor.beginTask("read file", progressMax);
    try {
      int fileHandle = request.getRemoteFileHandle();
      long bytePosition = request.getOffset();
      ByteBuffer byteBuffer = request.getBuffer();

      int bytesRead = getSession().getFileHandle().read(fileHandle, bytePosition, byteBuffer);

      // The logged end position is the offset plus the buffer capacity, not the number of bytes
      // actually read.
      LOGGER.debug("--> Reading bytes " + bytePosition + " to " + (bytePosition + byteBuffer.capacity()) + ", length read " + bytesRead);
      response.setBytesRead(bytesRead);
    } finally {
      monitor.done();
    }
  }
}
