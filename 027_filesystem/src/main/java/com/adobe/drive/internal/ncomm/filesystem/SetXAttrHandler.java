/*
 * Serves a request to set an extended attribute on a node. It reads the node id, attribute name,
 * int offset, the "flags" value (passed on as options) and the value bytes in "buf". The bytes are
 * copied into an array before fileSystemService.setXAttr is called. Failure is reported through
 * XAttrResult and rethrown as a FileSystemException. Detailed logging needs both DO_LOG and the
 * system property adfs.logxattr.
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

import java.nio.ByteBuffer;

public class SetXAttrHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(SetXAttrHandler.class);
    private static final String METHOD = "adfs.setxattr";
    private static final boolean DO_LOG_XATTR = Boolean.getBoolean("adfs.logxattr");

    @Override
    protected void handleRequest(IRequest req) throws FileSystemException,
        NativeCommException
    {
        NCMap params = req.params();
        NCMap rparams = req.results();
        traceRequest(LOGGER, METHOD, params);
        int nodeId = params.getInt("node_id");
        String name = params.getString("name");
        int offset = params.getInt("offset");
        int options = params.getInt("flags");
        ByteBuffer bytes = params.getBytes("buf");
        // This log runs before the copy below, so bytes.remaining() still shows the full value
        // length.
        if (DO_LOG && DO_LOG_XATTR) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method).append(" '").append(nodeId);
            logMsg.append("' name '").append(name);
            logMsg.append("' offset '").append(offset);
            logMsg.append("' options '").append(options);
            logMsg.append("' length '").append(bytes.remaining()).append('\'');
            LOGGER.trace(logMsg);
        }
        // The array is sized to the bytes between position and limit. For example, a buffer with
        // position 0 and limit 12 yields a 12-byte array.
        byte[] b = new byte[bytes.remaining()];
        // get(b) advances the buffer's position to its limit, so remaining() on this buffer is 0
        // afterward.
        bytes.get(b);
        XAttrResult xResult = fileSystemService.setXAttr(new VNodeId(nodeId), name, offset, options, b);
        // A failed result is thrown with the result's error and reason, so the completion log and
        // response trace below run only on success.
        if (!xResult.isSucceeded())
        {
            throw new FileSystemException(xResult.getError(), xResult.getErrWhy());
        }
        if (DO_LOG && DO_LOG_XATTR) {
            StringBuilder logMsg = new StringBuilder(100);
            String method = req.call();
            logMsg.append(method);
            LOGGER.trace(logMsg);
        }
        traceResponse(LOGGER, METHOD, rparams);
    }

}
