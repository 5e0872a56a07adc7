/*
 * Handles rename and move requests. When the job runs it decodes a RenameRequest, resolves the
 * handle to a node and normalizes the target path against the volume root. It then asks the file
 * system service to move the node under the target's parent, using the target's last name
 * component. A name collision and a missing source or target parent come back as status codes in
 * the response, while other failures propagate as FileSystemException.
 */
package com.adobe.drive.ifs.job;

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
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.msg.RenameRequest;
import com.adobe.drive.ifs.msg.Util;
import com.adobe.drive.ifs.response.RenameResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class RenameHandler implements IHandler {

    @Override
    public Command getCommand() {
        return Command.RENAME;
    }

    @Override
    public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
        final IFileSystemService fsService = connection.getFileSystemService();
        final IFileManager mgr = connection.getFileManager();
        return new AbstractJob(request) {
            @Override
            public IResponse call() throws FileSystemException {
                final VNodeId root = connection.getVolumeInfo().getRootNode();
                final RenameRequest req = new RenameRequest(request.getPayload());
                final VNodeId nodeId = mgr.get(req.getFileId()).getVNodeId();
                final String newPath = Util.normalizePath(req.getNewName());
                // Without the replace flag, an existing entry at the target path ends the request
                // before anything is changed.
                if (!req.isRenameIfExists()) {
                    final IStatInfo info = fsService.lookupByPath(root, newPath);
                    if (info != null) {
                        // 0xC0000035: object name collision
                        return new Response(request, -1073741771);
                    }
                }
                // The current parent is found by looking up ".." from the node itself, and the
                // target parent from the directory part of the new path; both are needed to tell a
                // plain rename from a move.
                final IStatInfo parent = fsService.lookup(nodeId, "..");
                final IStatInfo newParent = fsService.lookupByPath(root, Util.dirName(newPath));
                if (parent == null || newParent == null) {
                    // 0xC000003A: object path not found
                    return new Response(request, -1073741766);
                }
                // This is true only when the two parents have different inodes: renaming within
                // one directory gives false, and renaming into another directory gives true. The
                // flag is reported back in the RenameResponse.
                final boolean didMove = !parent.getInode().equals(newParent.getInode());
                // This is the same flag that skipped the collision check, so the service may
                // replace the target only when that check was not made.
                final boolean overwrite = req.isRenameIfExists();
                fsService.rename(nodeId, newParent.getInode(), Util.fileName(newPath), overwrite);
                final RenameResponse response = new RenameResponse(didMove);
                return new Response(request, response.get());
            }
        };
    }

}
