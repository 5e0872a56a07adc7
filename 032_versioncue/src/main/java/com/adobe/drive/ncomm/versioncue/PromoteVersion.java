/*
 * Handles a promote-version request. It reads the asset identity from the top-level map and the
 * version number, comment, app name and custom parameters from the nested PARAMETER map. It then
 * calls the service's promoteVersion and writes the resulting asset into the reply map. A null
 * result or any DriveException becomes an error reply, and the monitor is closed in the finally
 * block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.PromoteVersionParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class PromoteVersion extends VersionCueRequestHandler {

	private final static Logger LOGGER = Logger.getLogger(PromoteVersion.class);

	private static final String METHOD = "vcqa.PromoteVersion";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
	{
		monitor.beginTask("PromoteVersion", 10000);
		try
		{
			traceRequest(LOGGER, METHOD, params);
			
			PromoteVersionParameter parameter = createParameter(params);
	
			IAssetResult assetResult = versionCueService.promoteVersion(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
	
			if (assetResult == null)
			{
				// A null result is reported as VERSION_PROMOTION_FAILED.
				throw new DriveException(ErrorCodeEnum.VERSION_PROMOTION_FAILED);
			}
			
			putAssetToResultMap(assetResult, resultMap);
			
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

	private PromoteVersionParameter createParameter(final NCMap params)
			throws BadMessageException {
		// get the asset id
		final Identities ids = new Identities();
		AssetIdentity identity = getAssetIdentity(params, ids);
		
		// Here PARAMETER is a single map, unlike the list that IngestFiles expects. Custom
		// parameters, the comment and the app name are read from this nested map, while the asset
		// identity comes from the outer map.
		NCMap callParam = params.getMap(Global.PARAMETER);
		ICustomParameter customParameter = getCustomParameter(callParam);
		int versionNumber;
		// The version number is read without a containsKey check, so it is the required field of
		// the nested map.
		versionNumber = callParam.getInt(Version.NUMBER);
		// An absent comment becomes an empty string rather than null.
		String comment = callParam.containsKey(Version.COMMENT) ? callParam.getString(Version.COMMENT) : "";
		String appName = callParam.containsKey(Global.APPNAME) ? callParam.getString(Global.APPNAME) : null;
		
		return new PromoteVersionParameter(identity, versionNumber, comment, customParameter, appName);

	}
}
