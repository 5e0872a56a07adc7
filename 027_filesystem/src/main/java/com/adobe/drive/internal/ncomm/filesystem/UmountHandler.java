/*
 * Serves an unmount request for the node given as node_id. It optionally traces the id, calls
 * fileSystemService.umount, and returns an empty reply. An exception from the service skips the
 * response trace and propagates.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class UmountHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(UmountHandler.class);
    private static final String METHOD = "adfs.umount";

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
            logMsg.append(method).append(" '").append(nodeId).append('\'');
            LOGGER.trace(logMsg);
        }
        // The node id is wrapped in a VNodeId just as in the other handlers. The reply stays empty
        // whether or not the node was mounted, unless the service throws.
        fileSystemService.umount(new VNodeId(nodeId));
        traceResponse(LOGGER, METHOD, rparams);
    }

}
