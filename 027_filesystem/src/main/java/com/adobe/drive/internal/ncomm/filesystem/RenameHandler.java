/*
 * Serves a rename or move request. It takes a source node, the id of the parent to move it into,
 * and the new name. The name is Unicode-normalized once, and the same normalized string is both
 * logged and passed to fileSystemService.rename. The reply carries no result values.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.Unicode;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class RenameHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(RenameHandler.class);
    private static final String METHOD = "adfs.rename";

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int srcNodeId = params.getInt("src_node_id");
        int dstParentId = params.getInt("target_parent_id");
        // Normalizing here, before both the log and the service call, keeps the logged name
        // identical to the one the service receives.
        String name = Unicode.normalized(params.getString("name"));
        if (DO_LOG) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method).append(" '").append(srcNodeId);
            logMsg.append("' to '").append(name);
            logMsg.append("' in '").append(dstParentId).append('\'');
            LOGGER.trace(logMsg);
        }
        // The source and target parent are wrapped as separate VNodeIds, so a move to another
        // folder and a rename in place both use this call.
        fileSystemService.rename(new VNodeId(srcNodeId), new VNodeId(dstParentId), name, true);
        traceResponse(LOGGER, METHOD, rparams);
    }

}
