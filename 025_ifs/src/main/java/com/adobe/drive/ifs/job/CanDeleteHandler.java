/*
 * Answers a can-delete query for an open handle. The job parses the request, resolves the file id
 * through the connection's handle table, and asks the file system service about the node, then
 * replies with result 1.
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
import com.adobe.drive.ifs.msg.CanDeleteRequest;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class CanDeleteHandler implements IHandler {

	@Override
	public Command getCommand() {
		return Command.CAN_DELETE_FILE;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		final IFileSystemService fsService = connection.getFileSystemService();
		final IFileManager mgr = connection.getFileManager();
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				final CanDeleteRequest req = new CanDeleteRequest(request.getPayload());

				// Look up the handle and check that the node is deletable.
				final IFileHandle handle = mgr.get(req.getFileId());
				fsService.isDeletable(handle.getVNodeId());

				// Signal that the file can be deleted
				return new Response(request, 1);
			}
		};
	}
}
