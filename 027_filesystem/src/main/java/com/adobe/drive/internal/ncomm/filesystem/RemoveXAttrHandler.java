/*
 * Serves a request to remove one named extended attribute from a node. The service reports the
 * outcome as an XAttrResult rather than by throwing. A failed result is turned into a
 * FileSystemException carrying the result's error and reason. Detailed trace lines need both
 * DO_LOG and the system property adfs.logxattr.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.XAttrResult;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class RemoveXAttrHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(RemoveXAttrHandler.class);
    private static final String METHOD = "adfs.removexattr";
    /**
     * Set from the system property adfs.logxattr, the same property SetXAttrHandler reads.
     */
    private static final boolean DO_LOG_XATTR = Boolean.getBoolean("adfs.logxattr");

    @Override
    protected void handleRequest(IRequest req)
        throws FileSystemException, NativeCommException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        String name = params.getString("name");
        if (DO_LOG && DO_LOG_XATTR) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method).append(" '").append(nodeId);
            logMsg.append("' name '").append(name).append('\'');
            LOGGER.trace(logMsg);
        }
        XAttrResult xResult = fileSystemService.removeXAttr(new VNodeId(nodeId), name);
        // An unsuccessful result must become an exception here. Otherwise the caller would receive
        // an empty, normal-looking reply.
        if (!xResult.isSucceeded()) {
            throw new FileSystemException(xResult.getError(), xResult.getErrWhy());
        }
        // Reached only on success, so the response trace and the closing log line mark a completed
        // removal.
        traceResponse(LOGGER, METHOD, rparams);
        if (DO_LOG && DO_LOG_XATTR) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method);
            LOGGER.trace(logMsg);
        }
    }

}
