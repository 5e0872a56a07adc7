package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * DeleteVersions request handler.
 */
public class DeleteVersions extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(DeleteVersions.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.DeleteVersions";

    /**
     * Default amount of work for progress monitor.
     */
    private static final int DEFAULT_MONITOR_COUNT = 10000;

    /**
     * Handle the DeleteVersions request.
     * 
     * @param parentMonitor
     *            progress monitor
     * @param request
     *            Request in {@link NCMap} format.
     * @param responseParam
     *            response in {@link NCMap} format.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    public void handle(IProgressMonitor parentMonitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        final int totalWork = DEFAULT_MONITOR_COUNT;
        // The child monitor below receives all DEFAULT_MONITOR_COUNT units.
        parentMonitor.beginTask("DeleteVersions", totalWork);
        try
        {
            traceRequest(LOGGER, METHOD, request);

            DeleteVersionsParameter deleteVersionsParameter = createParameter(request);

            IStatusResult result =
                versionCueService.deleteVersions(
                    ProgressMonitorFactory.createMonitor(parentMonitor, DEFAULT_MONITOR_COUNT),
                    deleteVersionsParameter);

            if (result == null)
            {
                // A null result is reported as VERSION_DELETION_FAILED, so callers see an error,
                // not a missing status.
                throw new DriveException(ErrorCodeEnum.VERSION_DELETION_FAILED);
            }

            // On success only "status" is returned. No asset data is written to the response.
            responseParam.put("status", result.getStatus());

            traceResponse(LOGGER, METHOD, responseParam);

        }
        catch (DriveException e)
        {
            handleException(responseParam, e);
            LOGGER.error("Caught exception", e);

        }
        finally
        {
            // In finally, so the task ends on both success and error paths.
            parentMonitor.done();
        }
    }

    /**
     * Create request handler parameters object.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link DeleteVersionsParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private DeleteVersionsParameter createParameter(NCMap request) throws BadMessageException
    {
        // The versions belong to a single asset resolved with a fresh Identities.
        AssetIdentity assetId = getAssetIdentity(request, new Identities());

        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // "version.number.list" is required. It is converted to an int[] for the parameter.
        NCList versionsIds = properties.getList("version.number.list");
        int[] versionIds = getIntegerList(versionsIds);

        return new DeleteVersionsParameter(assetId, versionIds, customParameter);
    }

}
