/*
 * Looks up the project that holds an asset, given by the asset's local id, and writes the
 * project's fields into the response map through putAssetToResultMap. Service failures arrive as
 * DriveException, are recorded in the result map and logged, and the monitor is closed in the
 * finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Get the project containing a given asset.
 */
public class GetProjectByAssetId extends VersionCueRequestHandler
{
    /** The Logger. */
    private static final Logger LOGGER = Logger.getLogger(GetProjectByAssetId.class);

    /** the compund method name. */
    private static final String METHOD = "vcqa.GetProjectByAssetId";

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        monitor.beginTask("GetProjectByAssetId", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);

            // Retrieve Parameters from request
            int assetId = getAssetLocalId(params);

            // Call Service
            IProjectResult result = versionCueService.getProject(ProgressMonitorFactory.createMonitor(monitor, 10000),
                    assetId);

            // A missing project is recorded as PROJECT_NOT_FOUND without throwing. It is therefore
            // not logged as an error, and traceResponse still traces the error response.
            if (result == null)
            {
                handleException(resultMap, new DriveException(ErrorCodeEnum.PROJECT_NOT_FOUND));
            }
            else
            {

                putAssetToResultMap(result, resultMap);
            }
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException ex)
        {
            handleException(resultMap, ex);
            LOGGER.error("Caught exception", ex);
        }
        finally
        {
            monitor.done();
        }
    }
}
