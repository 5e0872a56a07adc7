/*
 * Handles a mount-server request. It builds a MountServerParameter from the server URL, user and
 * password, calls the service's mountServer, and writes the returned server into the reply map. A
 * URL that does not parse, a null service result or any other DriveException becomes an error
 * reply through handleException, and the monitor is closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.MountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.net.URI;
import java.net.URISyntaxException;

public class MountServer extends VersionCueRequestHandler {

	private final static Logger LOGGER = Logger.getLogger(MountServer.class);

	private static final String METHOD = "vcqa.MountServer";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
	{
		monitor.beginTask("MountServer", 10000);
		try
		{
			traceRequest(LOGGER, METHOD, params);
			
			MountServerParameter parameter = createParameter(params);
	
			// The child monitor receives the full 10000 units started on the parent task.
			IServerResult serverResult = versionCueService.mountServer(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
	
			if (serverResult == null)
			{
				// A null result is reported as SERVER_MOUNT_FAILED.
				throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED);
			}
			
			putServerToResultMap(serverResult, resultMap);
			
			traceResponse(LOGGER, METHOD, resultMap);
		}
		catch (DriveException e)
		{
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
		} finally{
			monitor.done();
		}
	}

	private MountServerParameter createParameter(final NCMap params) throws BadMessageException, DriveException
	{
		String serverUri = params.getString(Server.URL);
		URI uri = null;
		// URISyntaxException is rethrown as a DriveException carrying INVALID_PARAMETER and the
		// rejected string, so the catch in handle turns it into an error reply.
		try{
			uri = new URI(serverUri);
		} catch(URISyntaxException e){
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Invalid server uri : " + serverUri);
		}
		String userName = params.getString(Global.USER);
		String password = params.getString(Global.PASSWORD);
		
		return new MountServerParameter(uri, userName, password);
	}
}
