/*
 * Answers a request for the context information of a command over a set of assets given by local
 * path. It builds a ContextCommandParameter, asks the version cue service for the information and
 * copies each entry into a "command.contextInfo" sub-map. Every entry is checked before it is
 * copied, and one bad entry turns the whole answer into an error written by handleException. The
 * monitor is closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICommandContextInfoResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.Collections;
import java.util.Map;

public class GetCommandContextInfo extends VersionCueRequestHandler {

	private static final Logger LOGGER = Logger.getLogger(GetCommandContextInfo.class);
	private static final String METHOD = "GetCommandContextInfo";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		monitor.beginTask("GetCommandContextInfo", 10000);
		try {
			traceRequest(LOGGER, METHOD, params);
			ContextCommandParameter parameter = createParameter(params);
			ICommandContextInfoResult result = versionCueService.getCommandContextInfo(ProgressMonitorFactory
					.createMonitor(monitor, 10000), parameter);

			NCMap props = new NCMap();

			// The sub-map is added to resultMap only after the loop ends, so a failed check leaves
			// no partial "command.contextInfo" in the result.
			for (Map.Entry<String, Object> e : result.getContextInfo().entrySet()) {
				String key = e.getKey();
				// A key that starts with a colon gets one more colon in front, so ":x" is sent as
				// "::x" and "x" is sent unchanged.
				if (key.startsWith(":")) {
					key = ":" + key;
				}
				// The check runs before the put, so a rejected value never reaches getNCommValue.
				validateContextInfoEntries(key, e.getValue());
				props.put(key, getNCommValue(e.getValue()));
			}

			resultMap.put("command.contextInfo", props);

			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
			return;
		} finally {
			monitor.done();
		}
	}

	private ContextCommandParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity[] identities = getAssetIdentitiesByPath(params.getList("asset.local.path.list"));
		String commandId = params.getString("command.id");

		// The command gets no extra arguments (an empty map) and null as its last argument.
		return new ContextCommandParameter(commandId, identities, Collections.EMPTY_MAP, null);
	}

	/**
	 * Throws INVALID_PARAMETER for a null key or value and for any value that is not a String,
	 * Integer, Boolean or byte[].
	 */
	private void validateContextInfoEntries(String key, Object value) throws DriveException {
		if (key == null || value == null) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "The key or value is null in the context inforation");
		}
		if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Boolean)
				&& !(value instanceof byte[])) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
					"The value type in the context inforation is not supported");
		}
	}
}
