/*
 * Answers a request for an asset's children by turning the incoming map into a
 * GetChildrenParameter, asking the version cue service for the children and writing the returned
 * assets into the result map. The request and the response are traced around the call. A
 * DriveException from any step is written into the result map by handleException and logged rather
 * than thrown. The monitor is closed in the finally block on every path, while a
 * BadMessageException from reading the parameters reaches the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetChildrenParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Return the children of an asset.
 */

public class GetChildren extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetChildren.class);
	private static final String METHOD = "vcqa.GetChildren";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		// All 10000 units of this task are handed to the sub-monitor passed to the service, so the
		// service's own progress fills the whole task.
		monitor.beginTask("GetChildren", 10000);
		try {
			traceRequest(LOGGER, METHOD, params);
			GetChildrenParameter parameter = createParameter(params);

			IAssetsResult assetsResult = versionCueService.getChildren(ProgressMonitorFactory.createMonitor(monitor,
					10000), parameter);

			// A null result is reported to the client as ASSET_NOT_FOUND through the catch block
			// below, not as an empty child list.
			if (assetsResult == null) {
				throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
			}

			// build up the result
			putAssetToResultMap(assetsResult, resultMap);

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
	 * Builds the parameter from the asset identity, the "processId" entry and the custom
	 * parameters in the "properties" sub-map.
	 */
	private GetChildrenParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity identity = getAssetIdentity(params, new Identities());
		Integer processID = params.getInt("processId");
		NCMap callParam = params.getMap("properties");
		ICustomParameter customParameter = getCustomParameter(callParam);

		// build the parameter
		return new GetChildrenParameter(identity, processID, customParameter);
	}
}
