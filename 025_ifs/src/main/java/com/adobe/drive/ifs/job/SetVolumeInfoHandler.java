/*
 * Each set-volume-info job first requires a payload of at least 68 bytes. A payload that is too
 * short throws EINVAL out of call. Otherwise the job replies with a fixed negative status code.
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
import com.adobe.drive.ifs.msg.SetVolumeInfoRequest;
import com.adobe.drive.ifs.response.Response;

import java.io.IOException;

/**
 * Parses set volume info requests and answers them as not supported.
 */
public final class SetVolumeInfoHandler implements IHandler 
{
	private IFileSystemService fileSystemService;
	
	public Command getCommand() 
	{
		return Command.SET_VOLUME_INFO;
	}

	public IJob createJob(final IConnection connection, final IRequest request) throws IOException 
	{
		return new AbstractJob(request) 
		{
			public IResponse call() throws FileSystemException 
			{			
				// Parsing here serves as the size check; its result is not kept.
				new SetVolumeInfoRequest(request.getPayload());
				
				// The same status is returned for every payload that passes the size check,
				// whatever drive letter or label it carries.
				return new Response(request,-1073741790);				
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
