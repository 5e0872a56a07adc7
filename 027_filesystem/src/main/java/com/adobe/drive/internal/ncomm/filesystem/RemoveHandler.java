/*
 * Serves a remove request: it reads the node id, optionally traces it, and asks fileSystemService
 * to remove that node. No result values are added, so the reply map stays as the request supplied
 * it. Any FileSystemException from the service propagates to the caller before the response trace.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class RemoveHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(RemoveHandler.class);
    private static final String METHOD = "adfs.remove";

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        if (DO_LOG) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method).append(" '" + nodeId + '\'');
            LOGGER.trace(logMsg);
        }
        // If this throws, traceResponse is skipped and the exception reaches the request
        // dispatcher.
        fileSystemService.remove(new VNodeId(nodeId));
        traceResponse(LOGGER, METHOD, rparams);
    }

}
