/*
 * Handles the CreateWorkingCopy request. It turns the request into an asset identity, a base
 * version number and a custom parameter, calls the Version Cue service's createWorkingCopy under a
 * child monitor, and copies the returned asset into the response map. A null service result
 * becomes an ASSET_NOT_FOUND DriveException. Every DriveException is caught, passed to
 * handleException with the response map and logged, while a BadMessageException from parsing
 * leaves the method. The parent monitor is begun before the work and marked done in a finally
 * block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CreateWorkingCopyParameter;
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

/**
 * CreateWorkingCopy request handler.
 */
public class CreateWorkingCopy extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(CreateWorkingCopy.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.CreateWorkingCopy";

    /**
     * Default amount of work for progress monitor.
     */
    private static final int DEFAULT_MONITOR_COUNT = 10000;

    /**
     * {@inheritDoc}
     */
    public void handle(IProgressMonitor parentMonitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        final int totalWork = DEFAULT_MONITOR_COUNT;
        parentMonitor.beginTask("CreateWorkingCopy", totalWork);
        try
        {
            traceRequest(LOGGER, METHOD, request);
            CreateWorkingCopyParameter createWorkingCopyParameter = createParameter(request);

            // The child monitor is given the full DEFAULT_MONITOR_COUNT, the same amount the
            // parent task was begun with.
            IAssetResult result =
                versionCueService.createWorkingCopy(ProgressMonitorFactory.createMonitor(parentMonitor,
                    DEFAULT_MONITOR_COUNT), createWorkingCopyParameter);

            if (result == null)
            {
                // Thrown inside the try, so the catch below handles it and reports it through the
                // response map instead of propagating it.
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }

            putAssetToResultMap(result, responseParam);
            traceResponse(LOGGER, METHOD, responseParam);
        }
        catch (DriveException e)
        {
            handleException(responseParam, e);

            LOGGER.error("Caught exception", e);
        }
        finally
        {
            parentMonitor.done();
        }
    }

    /**
     * Create request handler parameters object.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link CreateWorkingCopyParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private CreateWorkingCopyParameter createParameter(NCMap request) throws BadMessageException
    {
        // A fresh Identities instance is created for this single lookup and is not shared with
        // anything else.
        AssetIdentity assetIdentity = getAssetIdentity(request, new Identities());

        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // "version.baseNumber" is read as an int and forwarded unchanged to the parameter.
        int versionNo = properties.getInt("version.baseNumber");

        return new CreateWorkingCopyParameter(assetIdentity, versionNo, customParameter);
    }

}
