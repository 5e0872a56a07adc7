/*
 * Handles set-file-info requests by checking the requested attribute bits against the node's
 * current state, then applying a new modification time. Attributes are never changed: a nonzero
 * attribute value is accepted only when it describes the node exactly as it already is. Anything
 * else is refused with EACCES, and the reason is logged at debug level. The timestamp step runs
 * only after the attribute checks pass and uses the latest of the three request times.
 */
package com.adobe.drive.ifs.job;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.handle.IFileHandle;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.msg.SetFileInfoRequest;
import com.adobe.drive.ifs.msg.Util;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class SetFileInfoHandler implements IHandler {

    private static final int UNSUPPORTED_ATTR = -146;

    private static final Logger LOG = Logger.getLogger(SetFileInfoHandler.class);

    @Override
    public Command getCommand() {
        return Command.SET_FILE_INFO;
    }

    @Override
    public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
        final IFileSystemService fsService = connection.getFileSystemService();
        final IFileManager mgr = connection.getFileManager();
        return new AbstractJob(request) {
            @Override
            public IResponse call() throws FileSystemException {
                final SetFileInfoRequest req = new SetFileInfoRequest(request.getPayload());
                final IFileHandle handle = mgr.get(req.getFileId());
                final VNodeId vid = handle.getVNodeId();
                final int attr = req.getAttributes();
                if (attr != 0) {
                    // only read-only, directory and normal attribute bits are accepted
                    if ((attr & ~0x91) != 0 || (attr & 0xf0) == 0) {
                        // The level check keeps the message string from being built when debug
                        // logging is off.
                        if (SetFileInfoHandler.LOG.isLogging(Level.DEBUG)) {
                            SetFileInfoHandler.LOG.debug(new StringBuilder("Unsupported attribute value: 0x").append(Integer.toHexString(attr))
                                    .toString());
                        }
                        return new Response(request, Errno.EACCES);
                    }
                    // Only bit 0x01 can survive the mask check in the low nibble, so this is true
                    // exactly when that bit is set.
                    final boolean attrRO = (attr & 0xf) == 1;
                    // This equals 16 only when 0x10 is set without 0x80; 0x90 gives 0x90 and so
                    // counts as not a directory.
                    final boolean attrDIR = (attr & 0xf0) == 16;
                    final IStatInfo stat = fsService.stat(vid);
                    // The node counts as read-only when bit 128 of its mode is clear, and as a
                    // directory when its type is 4.
                    final boolean fileRO = (stat.getMode() & 128) == 0;
                    final boolean fileDIR = stat.getType() == 4;
                    if (attrDIR != fileDIR) {
                        if (SetFileInfoHandler.LOG.isLogging(Level.DEBUG)) {
                            SetFileInfoHandler.LOG.debug(new StringBuilder("Mismatching attribute type: 0x").append(Integer.toHexString(attr))
                                    .toString());
                        }
                        return new Response(request, Errno.EACCES);
                    }
                    if (attrRO != fileRO) {
                        if (SetFileInfoHandler.LOG.isLogging(Level.DEBUG)) {
                            SetFileInfoHandler.LOG.debug(new StringBuilder("Blocking attribute change: 0x").append(Integer.toHexString(attr))
                                    .toString());
                        }
                        return new Response(request, Errno.EACCES);
                    }
                }
                // A zero or negative result means no time was supplied, so the modification time
                // is left alone.
                final long modTime = getModDate(req);
                if (modTime > 0) {
                    fsService.setModificationTime(vid, Util.javaTime(modTime));
                }
                return new Response(request);
            }

            private long getModDate(final SetFileInfoRequest req) {
                final long acc = req.getAccessTime();
                final long write = req.getWriteTime();
                final long change = req.getChangeTime();
                // Takes the largest of the access, write and change times, e.g. (0, 500, 300)
                // gives 500, so any single positive time is enough to update the node.
                return Math.max(Math.max(acc, write), change);
            }
        };
    }

}
