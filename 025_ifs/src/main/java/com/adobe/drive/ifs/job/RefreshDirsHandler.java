/*
 * Answers refresh-dirs requests. Each job validates the payload as a simple drive request and then
 * replies with a plain success response.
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
import com.adobe.drive.ifs.msg.SimpleDriveRequest;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

public final class RefreshDirsHandler implements IHandler 
{
	private IFileSystemService fileSystemService;
	
	public Command getCommand() 
	{
		return Command.REFRESH_DIRS;
	}

	public IJob createJob(final IConnection connection, final IRequest request) throws IOException 
	{
		return new AbstractJob(request) 
		{
			public IResponse call() throws FileSystemException {
				
				// If fewer than two payload bytes remain, the EINVAL FileSystemException from this
				// constructor propagates out of call; otherwise the success response below is
				// returned.
				new SimpleDriveRequest(request.getPayload());
				return new Response(request);
			}
		};
	}

	public IFileSystemService getFileSystemService() {
		return fileSystemService;
	}

	public void setFileSystemService(IFileSystemService fileSystemService) {
		this.fileSystemService = fileSystemService;
	}
}
