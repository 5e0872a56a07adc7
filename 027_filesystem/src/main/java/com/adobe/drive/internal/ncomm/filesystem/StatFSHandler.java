/*
 * Serves a file-system statistics request for the volume holding a node. It asks
 * fileSystemService.statFS for that node and copies the used and free disk space into the reply
 * under "used" and "free".
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class StatFSHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(StatFSHandler.class);
    private static final String METHOD = "adfs.statfs";
    private static final boolean DO_LOG_STAT = Boolean.getBoolean("adfs.logstatfs");

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        // The returned stat object is dereferenced directly on the next lines, so the service must
        // not return null here.
        IStatFSInfo stat = fileSystemService.statFS(new VNodeId(nodeId));
        rparams.put("used", stat.getDiskSpaceUsed());
        rparams.put("free", stat.getDiskSpaceFree());
        traceResponse(LOGGER, METHOD, rparams);
    }

}
