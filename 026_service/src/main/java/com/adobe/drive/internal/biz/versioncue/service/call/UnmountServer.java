/*
 * Unmounts a server found by GUID or URI and reports the server, the local path it was mounted at,
 * and its connection state afterwards; no progress monitor is used.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.UnmountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerResult;

public class UnmountServer extends VersionCueCall<UnmountServerParameter, IServerResult>
{

	public UnmountServer(VersionCueService versionCueService)
	{
		super(versionCueService);
	}

	@Override
	public IServerResult executeItem(IProgressMonitor monitor, UnmountServerParameter parameter) throws DriveException
	{
		try
		{
			IServer server = null;
			String serverGuid = parameter.getServerGuid();
			// A GUID takes precedence; the URI is used only when no GUID is given.
			if (serverGuid != null)
			{
				server = ServerFactory.findServerByGuid(serverGuid);
			}
			else
			{
				server = ServerFactory.findServerByUri(parameter.getServerUri());
			}
			// A missing server and a server without an active mount point both raise
			// SERVER_NOT_FOUND, and only the message tells them apart.
			if (server == null)
			{
				throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, "The server to unmount was not found");
			}
			IMountPoint mountPoint = getVersionCueService().getMountManager().getActiveMountPoint(server.getGuid());
			if (mountPoint == null)
			{
				throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, "The server is not mounted");
			}
			// Read before unmounting so the result still carries the path that was mounted.
			Path localPath = mountPoint.getLocalPath();
			getVersionCueService().getMountService().unmount(server.getId());
			// Connection state is read after the unmount, so it reflects the state that follows
			// it.
			Integer cs = getVersionCueService().getServerConnectionState(server);
			return new ServerResult(server, localPath, cs);
		}
		catch (ModelException e)
		{
			// A ModelException thrown inside the try is rewrapped as an internal service error.
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		}
	} // end executeItem

} // end UnmountServer class
