/*
 * Answers the vcqa.GetPreviewThumbnail native request: createParameter turns the request map into
 * a GetPreviewThumbnailParameter, versionCueService returns the matching version, and its local id
 * and thumbnail are written into resultMap. A DriveException from the service call is handed to
 * handleException with resultMap and logged instead of propagating. A BadMessageException from
 * reading the request escapes to the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetPreviewThumbnailParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * JavaScript interface for getPreviewThumbnail
 */
public class GetPreviewThumbnail extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(GetPreviewThumbnail.class);
    private static final String METHOD = "vcqa.GetPreviewThumbnail";

    @Override
    public void handle(IProgressMonitor progressMonitor, NCMap params, NCMap resultMap) throws BadMessageException {
        progressMonitor.beginTask("GetPreviewThumbnail", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            GetPreviewThumbnailParameter parameter = createParameter(params);
            IVersionResult version = versionCueService.getPreviewThumbnail(ProgressMonitorFactory.createMonitor(
                    progressMonitor, 10000), parameter);
            // A null version leaves resultMap without id or thumbnail, but the response is still
            // traced and the call returns normally.
            if (version != null) {
                putVersionLocalId(version.getId(), resultMap);
                putThumbnailToResultMap(version, resultMap);
            }
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            progressMonitor.done();
        }
    }

    /**
     * Builds the service parameter from three request parts: the asset identity (read by the
     * inherited getAssetIdentity), an optional version number and optional custom properties.
     */
    private GetPreviewThumbnailParameter createParameter(NCMap params) throws BadMessageException {
        AssetIdentity identity = getAssetIdentity(params, new Identities());
        ICustomParameter customParameter = null;
        // "properties" is optional; without it the custom parameter stays null.
        if (params.containsKey("properties")) {
            NCMap callParam = params.getMap("properties");
            customParameter = getCustomParameter(callParam);
        }
        // When the request has no "version.number" key, -1 is what reaches
        // GetPreviewThumbnailParameter.
        int versionNumber = -1;
        if (params.containsKey("version.number"))
            versionNumber = params.getInt("version.number");
        return new GetPreviewThumbnailParameter(identity, versionNumber, customParameter);
    }

}
