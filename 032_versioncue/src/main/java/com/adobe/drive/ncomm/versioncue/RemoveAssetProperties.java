/*
 * Handles a native request to remove properties from one version of an asset. The request map is
 * turned into a RemoveAssetPropertiesParameter, which is handed to the shared versionCueService.
 * Service failures reach the caller only through the result map, which the inherited
 * handleException fills in. Nothing is written to the result map on success. The request and
 * response are traced under the METHOD name.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.RemoveAssetPropertiesParameter;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.Map;

/**
 * Native request handler that handles remove asset properties requests
 */
public class RemoveAssetProperties extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(RemoveAssetProperties.class);
	private final static String METHOD = "vcqa.RemoveAssetProperties";

	/**
	 * ctor
	 */
	public RemoveAssetProperties() {
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
	 */
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		// The 10000 units begun here are the same 10000 handed to the monitor wrapper given to the
		// service, and the finally block closes the task even when the request fails.
		monitor.beginTask("RemoveAssetProperties", 10000);
		try {
		    traceRequest(LOGGER, METHOD, params);
			RemoveAssetPropertiesParameter parameter = createParameter(params);
			// The service returns nothing, so success is signalled only by the absence of an error
			// entry in resultMap.
			versionCueService.removeAssetProperties(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			// A DriveException is written into resultMap before it is logged, so the response
			// trace is skipped. A BadMessageException from a malformed request is not caught and
			// reaches the caller.
			handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Builds the service parameter from the asset identity in the top-level map and the custom
	 * parameter and properties in the nested "properties" map; the unchecked Map cast is what the
	 * suppression covers.
	 */
	@SuppressWarnings("unchecked")
	private RemoveAssetPropertiesParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity identity = getAssetIdentity(params, new Identities());
		NCMap callParam = params.getMap("properties");
		// The version number is read from the top-level map, not from the nested "properties" map.
		int versionNum = params.getInt("version.number");
		
		ICustomParameter customParameter = getCustomParameter(callParam); 

		// If the typed value is not a Map, the cast throws ClassCastException; a Map with
		// non-String keys still passes, because generic types are not checked at runtime.
		Map<String, Object> properties = (Map<String, Object>) getTypedValue(callParam.get("asset.properties"));
		return new RemoveAssetPropertiesParameter(identity, versionNum, properties, customParameter);
	}
}
