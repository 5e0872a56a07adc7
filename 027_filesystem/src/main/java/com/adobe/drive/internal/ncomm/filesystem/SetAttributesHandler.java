/*
 * Serves a set-attributes request in which "mtime" and "size" are each optional. Each key present
 * triggers its own service call: setModificationTime for mtime, then truncate for size. The
 * request may carry both keys, either one, or neither; with neither, the handler only traces the
 * request and response. The reply carries no result values.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class SetAttributesHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(SetAttributesHandler.class);
    private static final String METHOD = "adfs.setattributes";

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        // The key is checked first so that a request without mtime is not read with getLong.
        if (params.containsKey("mtime")) {
            long mtime = params.getLong("mtime");
            if (DO_LOG) {
                StringBuilder logMsg = new StringBuilder(100);
                String method = req.call();
                logMsg.append(method).append(" '" + nodeId + '\'');
                logMsg.append(" mtime '" + mtime + '\'');
                LOGGER.trace(logMsg);
            }
            // Runs before truncate. If this call throws, a size in the same request is not
            // applied.
            fileSystemService.setModificationTime(new VNodeId(nodeId), mtime);
        }
        if (params.containsKey("size")) {
            long size = params.getLong("size");
            if (DO_LOG) {
                StringBuilder logMsg = new StringBuilder(100);
                String method = req.call();
                logMsg.append(method).append(" '" + nodeId + '\'');
                logMsg.append(" size '" + size + '\'');
                LOGGER.trace(logMsg);
            }
            // The size is passed as the new length to truncate.
            fileSystemService.truncate(new VNodeId(nodeId), size);
        }
        traceResponse(LOGGER, METHOD, rparams);
    }

}
