/*
 * Serves a write request: the bytes in "buf" are written at the given long offset of a node
 * through fileSystemService.write. The buffer is passed as received and is not copied. The reply
 * carries no result values.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

public class WriteHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(WriteHandler.class);
    private static final String METHOD = "adfs.pwrite";

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        long offset = params.getLong("offset");
        // The logged length is remaining(), the bytes between position and limit. The buffer is
        // not read here, so the service sees the same range.
        ByteBuffer bytes = params.getBytes("buf");
        if (DO_LOG) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method).append(" '").append(nodeId);
            logMsg.append("' offset '").append(offset);
            logMsg.append("' length '").append(bytes.remaining()).append('\'');
            LOGGER.trace(logMsg);
        }
        // Unlike SetXAttrHandler, no array copy is made. Whatever the service does to the buffer's
        // position is not checked afterward.
        fileSystemService.write(new VNodeId(nodeId), offset, bytes);
        traceResponse(LOGGER, METHOD, rparams);
    }

}
