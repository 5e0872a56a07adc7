/*
 * Handles the Delete request. The asset local ids in the request are resolved to identities and
 * combined with the optional "force" flag, app name and custom parameter into a DeleteParameter,
 * which is sent to the Version Cue service's delete. The response takes one of two shapes,
 * depending on whether the deletion is permanent or the service returned deleted-asset results.
 * Unlike the project handlers, this one passes the caller's monitor straight to the service
 * without beginning or ending a task.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Delete request handler.
 */
public class Delete extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(Delete.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.Delete";

    /**
     * {@inheritDoc}
     */
    public void handle(IProgressMonitor monitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        try
        {
            traceRequest(LOGGER, METHOD, request);

            DeleteParameter deleteParameter = createParameter(request);

            IServiceCallResult result = versionCueService.delete(monitor, deleteParameter);

            // A null result is reported as DELETE_FAILED through the same catch path as errors
            // thrown by the service.
            if (result == null)
            {
                throw new DriveException(ErrorCodeEnum.DELETE_FAILED);
            }

            // Chooses the response format. When the parameter reports a permanent delete, or the
            // result already is an IDeletedAssetsResult, deleted-asset entries are written.
            // Otherwise the result is written as a plain asset list.
            if (deleteParameter.isPermanent() || result instanceof IDeletedAssetsResult)
            {
                putDeletedAssetToResultMap((IDeletedAssetsResult)result, responseParam);
            }
            else
            {
                putAssetToResultMap((IAssetsResult)result, responseParam);
            }

            traceResponse(LOGGER, METHOD, responseParam);

        }
        catch (DriveException e)
        {
            handleException(responseParam, e);

            LOGGER.error("Caught exception", e);
        }
    }

    /**
     * Create request handler parameters object.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link DeleteParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private DeleteParameter createParameter(NCMap request) throws BadMessageException
    {
        AssetIdentity[] assetIdentities = getAssetIdentities(getAssetLocalIds(request));

        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // A missing "force" key defaults to false and a missing "appName" to null, so both keys
        // are optional.
        boolean isForce = (properties.containsKey("force")) ? properties.getBool("force") : false;
        String appName = (properties.containsKey("appName")) ? properties.getString("appName") : null;

        return new DeleteParameter(assetIdentities, isForce, customParameter, appName);
    }

}
