/*
 * Handles the delete-disk command: the job terminates the connection and then replies with a plain
 * response for the same request.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class DeleteDiskHandler implements IHandler {

	@Override
	public Command getCommand() {
		return Command.DELETE_DISK;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				// Termination comes first, so the response is built only after the connection has
				// been terminated.
				connection.terminate();
				return new Response(request);
			}
		};
	}
}
