/*
 * Answers a request for the custom check-in UI of a server. The server id and locale are read from
 * the request, the version cue service is asked for the UI, and its SWF file URL is sent back
 * under "results". A DriveException is written into the result map and logged, and the monitor is
 * closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetCustomCheckInUI extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetCustomCheckInUI.class);
	private static final String METHOD = "vcqa.GetCustomCheckInUI";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		monitor.beginTask("GetCustomCheckInUI", 10000);

		try {
			traceRequest(LOGGER, METHOD, params);
			GetCustomCheckInUIParameter parameter = createParameter(params);

			ICustomCheckInUIResult commandsResult = versionCueService.getCustomCheckInUI(ProgressMonitorFactory
					.createMonitor(monitor, 10000), parameter);
			// Unlike the asset queries, a missing result is reported as PROVIDER_IO_ERROR.
			if (commandsResult == null) {
				throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR);
			}

			// The URL is sent as its string form. When the service gives no URL, null goes to
			// getNCommValue, so the key is still written.
			resultMap.put("results", getNCommValue(commandsResult.getSwfFileURL() == null ? null : commandsResult
					.getSwfFileURL().toString()));

			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
			return;
		} finally {
			monitor.done();
		}
	}

	/**
	 * create the parameter for VersionCueService's GetCustomCheckInUI method
	 */
	private GetCustomCheckInUIParameter createParameter(NCMap params) throws BadMessageException {
		// The server id and the locale are the only inputs the service gets.
		int serverId = params.getInt("server.local.id");
		String locale = params.getString("server.locale");
		return new GetCustomCheckInUIParameter(serverId, locale);
	}
}
