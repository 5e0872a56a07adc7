/*
 * Handles add-disk requests. Each job decodes the payload, mounts the server URI at a local path
 * built from the drive letter, and stores volume information for the new mount on the connection.
 * The volume name comes from the service's mount list, and creation time and disk space come from
 * stat and statFS on the mount's root node. fileSystemService has to be set through the setter
 * before a job runs.
 */
package com.adobe.drive.ifs.job;

import com.adobe.drive.biz.filesystem.Errno;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IFileSystemService;
import com.adobe.drive.biz.filesystem.IMountInfo;
import com.adobe.drive.biz.filesystem.IStatFSInfo;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.ifs.Command;
import com.adobe.drive.ifs.IConnection;
import com.adobe.drive.ifs.IHandler;
import com.adobe.drive.ifs.IJob;
import com.adobe.drive.ifs.IRequest;
import com.adobe.drive.ifs.IResponse;
import com.adobe.drive.ifs.IVolumeInfo;
import com.adobe.drive.ifs.msg.AddDiskRequest;
import com.adobe.drive.ifs.response.Response;
import com.adobe.drive.utils.Path;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public final class AddDiskHandler implements IHandler 
{
	private IFileSystemService fileSystemService;

	public Command getCommand() 
	{
		return Command.ADD_DISK;
	}

	public IJob createJob(final IConnection connection, final IRequest request) throws IOException {

		return new AbstractJob(request) 
		{
			public IResponse call() throws FileSystemException 
			{
				// The payload is decoded inside call, so a short or bad payload fails when the job
				// runs, not when createJob builds it.
				final AddDiskRequest req = new AddDiskRequest(request.getPayload());
				final char drive = req.getDriveLetter();
				final IConnection con = connection;
				try 
				{
					final String user = req.getUsername();
					final String pass = req.getPassword();				
					final URI remoteUri = new URI(req.getServerURI());
					// For example, drive letter E gives the local path "/E:".
					final Path localPath =  Path.newInstance("/"+drive+":");
					final VNodeId node = fileSystemService.mount(remoteUri, localPath, user, pass);
					final String name = getServerName(node);//resulting mount name
					// Volume info is set only after mount returns; if stat or statFS then throws,
					// the exception leaves call after the mount has already happened.
					con.setVolumeInfo(createVolInfo(node, name));
					
					return new Response(request);
				}
				catch (URISyntaxException e) 
				{
					// A server string that is not a valid URI is answered with a fixed status code
					// instead of an exception.
					return new Response(request,-1073741811);
				}
				catch (FileSystemException fse)
				{					
					// Only EACCES becomes a response here; every other errno is rethrown out of
					// call.
					if (fse.getErrno()==Errno.EACCES)
					{
						return new Response(request,-536870904);
					} else {
						throw fse;
					}
				}
			}
		};
	}
	
	/**
	 * Returns the server name of the first listed mount whose root equals the given node, or the
	 * fixed default name when none matches or the list is empty.
	 */
	private String getServerName(VNodeId root) throws FileSystemException 
	{
		for(IMountInfo info : fileSystemService.listMounts()) 
		{
			if (root.equals(info.getRootNode()))
			{
				return info.getServerName();
			}
		}
		return "Adobe Drive";
	}
	
	private IVolumeInfo createVolInfo(final VNodeId root, final String name) throws FileSystemException {
		// Both lookups run once, when the volume info is built, and the returned object answers
		// through these two results.
		final IStatInfo stat = fileSystemService.stat(root);
		final IStatFSInfo statFS = fileSystemService.statFS(root);
		
		return new IVolumeInfo() 
		{
			public long getCrTime() 
			{
				return stat.getCreationTime();
			}
	
			public String getFSName() {
				return "AdobeDriveCS4";
			}
	
			public String getName() {
				return name;
			}
	
			public VNodeId getRootNode() {
				return root;
			}
	
			public long getDiskSpaceFree() {
				return statFS.getDiskSpaceFree();
			}
	
			public long getDiskSpaceUsed() {
				return statFS.getDiskSpaceUsed();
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
