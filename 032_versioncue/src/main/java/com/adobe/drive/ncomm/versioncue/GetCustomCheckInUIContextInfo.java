/*
 * Answers a request for the context information of the custom check-in UI. It builds a
 * CustomCheckInUIParameter from the server id, the assets given by local path and the SWF module
 * URL, then asks the version cue service for the information. Each entry is checked and copied
 * into a "command.contextInfo" sub-map with the same key escaping and type rules as the command
 * context request. A DriveException is written into the result map and logged, and the monitor is
 * closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIContextInfoResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * get the context info of custom CheckIn UI
 */
public class GetCustomCheckInUIContextInfo extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetCustomCheckInUIContextInfo.class);
	private static final String METHOD = "vcqa.GetCustomCheckInUIContextInfo";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		monitor.beginTask("GetCustomCheckInUIContextInfo", 10000);
		try {
			traceRequest(LOGGER, METHOD, params);
			CustomCheckInUIParameter parameter = createParameter(params);
			ICustomCheckInUIContextInfoResult result = versionCueService.getCustomCheckInUIContextInfo(
					ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);

			NCMap props = new NCMap();

			// The sub-map is added to resultMap only after every entry has passed, so a rejected
			// entry leaves no partial context info.
			for (Map.Entry<String, Object> e : result.getContextInfo().entrySet()) {
				String key = e.getKey();
				// A leading colon is doubled, so ":x" becomes "::x" and other keys stay as they
				// are.
				if (key.startsWith(":")) {
					key = ":" + key;
				}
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

	/**
	 * create CustomCheckInUIParameter with paramters in the request Map
	 * 
	 * @param params
	 *            the request parameters.
	 * @return the created CustomCheckInUIParameter
	 */
	private CustomCheckInUIParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity[] identities = getAssetIdentitiesByPath(params.getList("asset.local.path.list"));
		int serverId = params.getInt("server.local.id");

		// The module URL is not passed to the constructor. It is set afterwards only when the
		// string parses.
		CustomCheckInUIParameter result = new CustomCheckInUIParameter(serverId, identities, null);

		String urlString = params.getString("command.swfFileURL");
		// A malformed "command.swfFileURL" is printed and swallowed, so the request goes on with
		// the parameter's module URL left unset instead of failing.
		try {
			URL moduleURL = new URL(urlString);
			result.setModuleURL(moduleURL);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Accepts only a non-null key with a String, Integer, Boolean or byte[] value. Anything else
	 * throws INVALID_PARAMETER, which handle turns into an error result.
	 */
	private void validateContextInfoEntries(String key, Object value) throws DriveException {
		if (key == null || value == null) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
					"The key or value is null in the context inforation");
		}
		if (!(value instanceof String) && !(value instanceof Integer) && !(value instanceof Boolean)
				&& !(value instanceof byte[])) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER,
					"The value type in the context information is not supported");
		}
	}
}
