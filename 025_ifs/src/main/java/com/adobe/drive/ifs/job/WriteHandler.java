/*
 * Handles write requests. createJob decodes the WriteRequest immediately and hands it the
 * connection's read channel. The job later writes the request's data at its offset into the node
 * resolved from the file id, then answers with a WriteResponse.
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
import com.adobe.drive.ifs.msg.WriteRequest;
import com.adobe.drive.ifs.response.Response;
import com.adobe.drive.ifs.response.WriteResponse;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class WriteHandler implements IHandler {

    @Override
    public Command getCommand() {
        return Command.WRITE;
    }

    @Override
    public IJob createJob(final IConnection con, final IRequest request) throws IOException {
        final IFileSystemService fsService = con.getFileSystemService();
        final IFileManager mgr =con.getFileManager();
        // The request is built here rather than in call, so anything WriteRequest takes from the
        // read channel happens while createJob runs, not later when the job executes.
        final WriteRequest req = new WriteRequest(request.getPayload(), con.getReadChannel());
        return new AbstractJob(request) {
            @Override
            public IResponse call() throws FileSystemException {
                final IFileHandle handle = mgr.get(req.getFileId());
                final long offset = req.getOffset();
                final ByteBuffer bytes = req.getData();
                fsService.write(handle.getVNodeId(), offset, bytes);
                // Reports the length given in the request; fsService.write returns nothing here,
                // so no shorter count can be reported.
                final WriteResponse response = new WriteResponse(req.getLength());
                return new Response(request, response.get());
            }
        };
    }

}
