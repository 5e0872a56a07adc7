/*
 * Handles a native restore request for deleted assets, traced and tracked under the name
 * "Restore". createParameter builds an UndeleteParameter from the listed asset local ids and an
 * optional custom parameter. versionCueService.undelete processes that parameter in one call. The
 * returned assets are written into the result map. A null result becomes ASSET_NOT_FOUND, and
 * every DriveException is reported through the result map.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.UndeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Native request handler that handles restore requests; all requested assets are
 * passed to the versionCueService in a single call.
 */
public class Undelete extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(Undelete.class);
	private final static String METHOD = "vcqa.Restore";

	/**
	 * ctor
	 */
	public Undelete() {
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
	 */
	public void handle (IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		// The task name "Restore" matches the METHOD name, not the class name.
		monitor.beginTask("Restore", 10000);
		try {
		    traceRequest(LOGGER, METHOD, params);

			// Populate the parameters to undelete the asset
			UndeleteParameter assetParams = createParameter(params);

			// The assets are passed in one call, so the returned IAssetsResult covers the whole
			// set.
			IAssetsResult assets = versionCueService.undelete(ProgressMonitorFactory.createMonitor(monitor, 10000), assetParams);
			
			// A null result is reported as ASSET_NOT_FOUND for the whole request, without naming a
			// specific asset.
			if (null == assets) {
				throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
			}
			
			// The restored assets are written to resultMap before the response trace.
			putAssetToResultMap(assets, resultMap);
			traceResponse(LOGGER, METHOD, resultMap);
			
		} catch (DriveException e) {
			handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
		}
		finally {
			monitor.done();
		}
	}

	private UndeleteParameter createParameter(NCMap params) throws BadMessageException {
		// The local ids are converted into identities in the order they appear in the request.
		AssetIdentity[] identities = getAssetIdentities(getAssetLocalIds(params));
		ICustomParameter custom = null;
		// With no "properties" map, the custom parameter stays null and the request still
		// proceeds.
		if (params.containsKey("properties")) {
			NCMap paramProps = params.getMap("properties");
			custom = getCustomParameter(paramProps); 
		}

		return new UndeleteParameter(identities, custom);
	}
}
