/*
 * Handles a native request to drop registered interest in assets for a named queue.
 * createParameter reads the queue name, an optional application name and the asset local ids,
 * converted to Integer objects. versionCueService.unregisterInterest receives the resulting
 * UnregisterInterestParameter. The service's status is written under "status". The monitor goes
 * unused, and no progress task is started.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.UnregisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class UnregisterInterest extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(UnregisterInterest.class);
    private final static String METHOD = "vcqa.UnregisterInterest";

    public UnregisterInterest() {
    }

    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        // There is no progress handling; the service call takes no monitor.
        try {
            traceRequest(LOGGER, METHOD, params);

            // build the parameter
            UnregisterInterestParameter parameter = createParameter(params);

            // get Result

            IStatusResult result = versionCueService.unregisterInterest(parameter);

            // A null result is reported with DELETE_FAILED through the shared DriveException path.
            if (null == result) {
                throw new DriveException(ErrorCodeEnum.DELETE_FAILED);
            }
            // Only the status value is returned to the native side.
            resultMap.put("status", result.getStatus());

            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        }
    }

    private UnregisterInterestParameter createParameter(NCMap params) throws BadMessageException {
        // A missing "appName" is passed on as null, while "queue.name" is read without a presence
        // check.
        String appName = (params.containsKey("appName")) ? params.getString("appName") : null;
        String queueName = params.getString("queue.name");
        NCList assetIdList = getAssetLocalIds(params);

        // The ids are converted into an Integer array in list order before they reach the
        // parameter.
        Integer[] assetIds = getIntegerObjectList(assetIdList);
        UnregisterInterestParameter parameter =
                new UnregisterInterestParameter(queueName, assetIds, appName);

        return parameter;
    }
}
