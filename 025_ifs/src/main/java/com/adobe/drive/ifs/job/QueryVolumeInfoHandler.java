/*
 * Answers a volume query by wrapping the connection's volume info in a QueryVolumeInfoResponse and
 * sending its encoded bytes as the reply payload. No handles or file system service calls are
 * involved.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.IVolumeInfo;
import com.adobe.drive.ifs.response.QueryVolumeInfoResponse;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class QueryVolumeInfoHandler implements IHandler {

	@Override
	public Command getCommand() {
		return Command.QUERY_VOLUME;
	}

	@Override
	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {
		return new AbstractJob(request) {
			@Override
			public IResponse call() throws FileSystemException {
				// The volume info is read when the job runs, not when the job is created.
				final IVolumeInfo volInfo = connection.getVolumeInfo();
				final QueryVolumeInfoResponse info = new QueryVolumeInfoResponse(volInfo);
				return new Response(request, info.get());
			}
		};
	}
}
