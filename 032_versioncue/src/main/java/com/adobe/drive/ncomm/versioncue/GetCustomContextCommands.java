/*
 * Answers a request for a server's custom context commands. The server id, locale and an optional
 * command id are read into a GetCustomContextCommandsParameter, and the version cue service is
 * asked for the commands. Each command is written into "results" as a map of its id, localized
 * name, SWF URL and sub-command flag. A DriveException is written into the result map and logged,
 * and the monitor is closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetCustomContextCommandsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandResult;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomContextCommandsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetCustomContextCommands extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetCustomContextCommands.class);
	private static final String METHOD = "vcqa.GetCustomContextCommands";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		monitor.beginTask("GetCustomContextCommands", 10000);

		try {
			traceRequest(LOGGER, METHOD, params);

			GetCustomContextCommandsParameter parameter = createParameter(params);

			ICustomContextCommandsResult commandsResult = versionCueService.getCustomContextCommands(
					ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
			// A missing result is reported as PROVIDER_IO_ERROR, not as an empty list.
			if (commandsResult == null) {
				throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR);
			}

			putCommandsToResultMap(commandsResult, resultMap);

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
	 * create the parameter for VersionCueService's GetCustomContextCommands method
	 */
	private GetCustomContextCommandsParameter createParameter(NCMap params) throws BadMessageException {

		int serverId = params.getInt("server.local.id");
		String locale = params.getString("server.locale");

		String commandId = params.getString("command.id");
		// An empty command id is turned into null, so "" and a null id reach the service as the
		// same value.
		if (commandId != null && commandId.length() == 0) {
			commandId = null;
		}

		return new GetCustomContextCommandsParameter(serverId, locale, commandId);
	}

	/**
	 * put GetCustomContextCommands's result into the result map
	 * 
	 * @param results
	 *            the GetCustomContextCommands's results
	 * @param map
	 *            the result map
	 */
	private void putCommandsToResultMap(ICustomContextCommandsResult results, NCMap map) {
		// Builds one map per command, keeping the order the service returned. When there are no
		// commands, "results" holds an empty list.
		NCList list = new NCList();

		for (ICustomContextCommandResult cmdResult : results.getCommandsResults()) {
			NCMap subMap = new NCMap();
			subMap.put("command.id", VersionCueRequestHandler.getNCommValue(cmdResult.getId()));
			subMap.put("command.locName", VersionCueRequestHandler.getNCommValue(cmdResult.getLocName()));
			// The URL is sent as its string form, or as null when the command has none.
			subMap.put("command.swfFileURL",
					VersionCueRequestHandler.getNCommValue(cmdResult.getSwfFileURL() == null ? null : cmdResult
							.getSwfFileURL().toString()));
			subMap.put("command.hasSubCommands",
					VersionCueRequestHandler.getNCommValue(cmdResult.hasSubCommands()));

			list.add(subMap);
		}

		map.put("results", list);
	}
}
