/*
 * Answers a request for the deleted items under an asset. It reads the asset identity, the custom
 * parameters and an optional depth into a GetDeletedParameter, asks the version cue service, and
 * writes the returned assets into the result map. A null result becomes ASSET_NOT_FOUND, and every
 * DriveException is written into the result map by handleException and logged. The monitor is
 * closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetDeletedParameter;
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
 * Return the deleted versions of an asset
 */

public class GetDeleted extends VersionCueRequestHandler {

	private static final Logger LOGGER = Logger.getLogger(INCommParameterNames.GetDeleted.class);
	private static final String METHOD = "vcqa.GetDeleted";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		monitor.beginTask("GetDeleted", 10000);

		try {
			traceRequest(LOGGER, METHOD, params);
			GetDeletedParameter parameter = createParameter(params);

			IAssetsResult assetsResult = versionCueService.getDeleted(ProgressMonitorFactory.createMonitor(monitor,
					10000), parameter);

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
	 * create GetDeletedParameter parameter
	 * 
	 * @return GetDeletedParameter
	 */
	private GetDeletedParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity identity = getAssetIdentity(params, new Identities());
		// The "properties" sub-map supplies both the custom parameters and the depth.
		NCMap callParam = params.getMap("properties");
		ICustomParameter customParameter = getCustomParameter(callParam);

		// A missing "depth" means no limit: Integer.MAX_VALUE is used, while a depth of 1 is
		// passed as 1.
		int depth = callParam.containsKey("depth") ? callParam.getInt("depth") : Integer.MAX_VALUE;

		return new GetDeletedParameter(identity, depth, customParameter);
	}
}
