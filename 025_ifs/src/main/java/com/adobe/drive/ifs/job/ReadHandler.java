/*
 * Serves read requests. The job built by createJob decodes a ReadRequest from the payload when it
 * runs, resolves the file id to a node through the connection's file manager, and reads from the
 * file system service. It replies with a ReadResponse header carrying the byte count, with the
 * bytes themselves attached as extra data. Both services are fetched once in createJob and
 * captured by the job.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.handle.IFileHandle;
import com.adobe.drive.ifs.handle.IFileManager;
import com.adobe.drive.ifs.msg.ReadRequest;
import com.adobe.drive.ifs.response.ReadResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ReadHandler implements IHandler {

    @Override
    public Command getCommand() {
        return Command.READ;
    }

    @Override
    public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
        final IFileSystemService fsService = connection.getFileSystemService();
        final IFileManager mgr = connection.getFileManager();
        return new AbstractJob(request) {
            @Override
            public IResponse call() throws FileSystemException {
                final ReadRequest req = new ReadRequest(request.getPayload());
                final IFileHandle handle = mgr.get(req.getFileId());
                final long offset = req.getOffset();
                final int length = req.getLength();
                // The returned buffer may hold fewer bytes than length asks for, and the response
                // reports only what it actually holds.
                final ByteBuffer data = doRead(handle.getVNodeId(), offset, length);
                // remaining() counts the bytes between position and limit, so this is 0 when the
                // read produced nothing.
                final ReadResponse info = new ReadResponse(data.remaining());
                final IResponse response = new Response(request, info.get());
                response.addExtraData(data);
                return response;
            }

            private ByteBuffer doRead(final VNodeId fileId, final long offset, final int length) throws FileSystemException {
                final ByteBuffer data = fsService.read(fileId, offset, length);
                // A null result becomes an empty direct buffer, so call can still take remaining()
                // (0) and attach it, answering with a zero-byte read instead of failing.
                return data != null ? data : ByteBuffer.allocateDirect(0);
            }
        };
    }

}
