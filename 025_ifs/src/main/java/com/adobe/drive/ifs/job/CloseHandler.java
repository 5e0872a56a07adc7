/*
 * Closes an open handle. The job removes it from the connection's handle table, closes the node on
 * the file system service only for full-access files, and removes the node when the request asks
 * for deletion.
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
import com.adobe.drive.ifs.msg.CloseRequest;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class CloseHandler implements IHandler {

	@Override
	public Command getCommand() {
		return Command.CLOSE;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		final IFileSystemService fsService = connection.getFileSystemService();
		final IFileManager mgr = connection.getFileManager();
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				final CloseRequest req = new CloseRequest(request.getPayload());
				// Removing first makes the id invalid even if a later service call throws; an
				// unknown id fails with EBADF before anything is closed.
				final IFileHandle handle = mgr.remove(req.getFileId());
				// Skip the close if we have a rw-attr-only file or a dir.
				if (!handle.isDirectory() && !handle.isRWAttributeOnly()) {
					fsService.close(handle.getVNodeId());
				}
				// Deletion does not depend on the handle kind, so it also applies to directories
				// and attribute-only handles.
				if (req.getDeleteFile()) {
					fsService.remove(handle.getVNodeId());
				}

				return new Response(request);
			}
		};
	}
}
