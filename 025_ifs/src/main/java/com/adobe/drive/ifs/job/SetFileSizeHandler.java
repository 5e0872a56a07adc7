/*
 * Handles set-file-size requests. The job decodes a SetFileSizeRequest when it runs, resolves its
 * file id through the connection's file manager, and truncates the node to the requested size
 * through the file system service. Success is an empty Response, and a failure in decoding or
 * truncation leaves call as a FileSystemException.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.handle.IFileHandle;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.msg.SetFileSizeRequest;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class SetFileSizeHandler implements IHandler {

    @Override
    public Command getCommand() {
        return Command.SET_FILE_SIZE;
    }

    @Override
    public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
        final IFileSystemService fsService = connection.getFileSystemService();
        final IFileManager mgr = connection.getFileManager();
        return new AbstractJob(request) {
            @Override
            public IResponse call() throws FileSystemException {
                final SetFileSizeRequest req = new SetFileSizeRequest(request.getPayload());
                final IFileHandle handle = mgr.get(req.getFileId());
                // The size goes to the service without any check here, so any range rule is the
                // service's to enforce.
                fsService.truncate(handle.getVNodeId(), req.getSize());
                return new Response(request);
            }

        };
    }

}
