/*
 * Serves two kinds of stat request. Without a "name" parameter, it stats the node itself. With a
 * name, it looks that name up inside the node. Either path returns an IStatInfo, whose inode,
 * size, mode, lock flag, times, resource size and optional Finder info are copied into the reply.
 * A null result is reported as ENOENT. Unlike the other handlers, it uses req.call() for its log
 * text and does not call traceRequest or traceResponse.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.Unicode;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.biz.filesystem.IStatInfoEx;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class StatHandler
    extends AbstractHandler
    implements IRequestHandler
{

    private static final Logger LOGGER = Logger.getLogger(StatHandler.class);
    /**
     * Set from the system property adfs.logstat.
     */
    private static final boolean DO_LOG_STAT = Boolean.getBoolean("adfs.logstat");

    @Override
    public void handleRequest(IRequest req)
        throws FileSystemException, BadMessageException
    {
        String method = req.call();
        NCMap params = req.params();
        int nodeId = params.getInt("node_id");
        String name = !params.containsKey("name") ? null :
            params.getString("name");
        name = Unicode.normalized(name);
        // Lookups by name are logged whenever DO_LOG is on. Plain stats of the node are logged
        // only when adfs.logstat is also set.
        if (DO_LOG && (DO_LOG_STAT || name != null)) {
            StringBuilder logMsg = new StringBuilder(100);
            logMsg.append(method).append(" '");
            if (name != null) {
                logMsg.append(name).append("' in '");
            }
            logMsg.append(nodeId).append('\'');
            LOGGER.trace(logMsg);
        }
        NCMap rparams = req.results();
        // without a name the node itself is stat'ed, otherwise the name is looked up in it
        IStatInfo stat = (name == null) ?
            fileSystemService.stat(new VNodeId(nodeId), true) :
            fileSystemService.lookup(new VNodeId(nodeId), name, true);
        // For example, looking up "a.txt" in node 12 and finding nothing throws ENOENT with the
        // message "Not found a.txt in 12".
        if (stat == null) {
            throw new FileSystemException(Errno.ENOENT,
                "Not found " + name + " in " + nodeId);
        }
        rparams.put("ino", stat.getInode().toInt());
        rparams.put("size", stat.getSize());
        rparams.put("mode", stat.getMode());
        rparams.put("locked", stat.isLocked());
        rparams.put("atime", stat.getAccessTime());
        rparams.put("crtime", stat.getCreationTime());
        rparams.put("mtime", stat.getModificationTime());
        // These casts need the service's result to implement IStatInfoEx. Otherwise a
        // ClassCastException is thrown after part of the reply map has been filled.
        rparams.put("rsize", ((IStatInfoEx)stat).getResourceSize());
        byte[] finderInfo = ((IStatInfoEx)stat).getFinderInfo();
        // "finfo" is added only when Finder info exists, so the reply omits the key rather than
        // carrying a null.
        if (finderInfo != null) {
            rparams.put("finfo", finderInfo);
        }
        // The inode is logged only for name lookups, matching the condition used for the lookup
        // log above.
        if (DO_LOG && name != null) {
            StringBuilder logMsg = new StringBuilder(100);
            logMsg.append(method).append(", inode=").append(stat.getInode());
            LOGGER.trace(logMsg);
        }
    }

}
