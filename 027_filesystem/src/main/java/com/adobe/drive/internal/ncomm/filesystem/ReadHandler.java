/*
 * Serves a file-system read request: it takes a node id, byte offset and requested count from the
 * request parameters, reads through the inherited fileSystemService and returns the bytes under
 * "buf". The count is narrowed to an int before the service call. A null result from the service
 * becomes an empty buffer, so the reply always has "buf". Per-read trace lines are written only
 * when both the inherited DO_LOG switch and this class's own read switch are on.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

public class ReadHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(ReadHandler.class);
    private static final String METHOD = "adfs.pread";
    /**
     * True only when the system property adfs.logread is set to "true", ignoring case. For
     * example, -Dadfs.logread=true turns it on.
     */
    private static final boolean DO_LOG_READ = Boolean.getBoolean("adfs.logread");

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        long offset = params.getLong("offset");
        // For the clamp below: nbytes 5000000000 becomes 2147483647, nbytes 4096 stays 4096, and a
        // negative value passes through unchanged.
        long nbytes = params.getLong("nbytes");
        // clamp the requested byte count to the int range
        int length = (nbytes < Integer.MAX_VALUE)? (int)nbytes : Integer.MAX_VALUE;
        if (DO_LOG && DO_LOG_READ) {
            StringBuilder logMsg = new StringBuilder(100);
            logMsg.append(req.call()).append(" '").append(nodeId);
            logMsg.append("' offset '").append(offset);
            logMsg.append("' length '").append(length).append('\'');
            LOGGER.trace(logMsg);
        }
        ByteBuffer data = fileSystemService.read(
            new VNodeId(nodeId), offset, length);
        // The empty buffer keeps "buf" present in the reply and makes the trace below report
        // read=0.
        if (data == null) {
            data = ByteBuffer.allocate(0);
        }
        rparams.put("buf", new NCData(data));
        traceResponse(LOGGER, METHOD, rparams);
        if (DO_LOG && DO_LOG_READ) {
            StringBuilder logMsg = new StringBuilder(100);
            // remaining() is the number of bytes between the buffer's position and limit, which is
            // the count sent back.
            logMsg.append(req.call()).append(", read=").append(data.remaining());
            LOGGER.trace(logMsg);
        }
    }

}
