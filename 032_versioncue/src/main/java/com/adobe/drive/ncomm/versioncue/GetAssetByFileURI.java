/*
 * Looks up an asset or a version by a local file path sent as file.uri and writes it into the
 * result map. The string is turned into a Path and given to the service's getAsset. The result is
 * copied either as an asset or as a version with its thumbnail. A null result becomes
 * ASSET_NOT_FOUND. DriveExceptions go to handleException, and only the not-found case is logged,
 * at trace level.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * vcqa.GetAssetByFileURI
 * 
 */
public class GetAssetByFileURI extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(GetAssetByFileURI.class);
    /** Method */
    private static final String METHOD = "vcqa.GetAssetByFileURI";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetAssetByFileURI", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            String uri = params.getString("file.uri");
            if (uri.startsWith("file://")) {
                LOGGER.debug("GetAssetByFileURI is called with \"file://\"-prefix in <file.uri>, please correct this in QLayer !!!!!!!!!!");
                // strip the "file://" prefix
                uri = uri.substring(7);
            }
            final Path path = Path.newInstance(uri, false, true).forcePathToFile();
            final IServiceCallResult result = versionCueService.getAsset(ProgressMonitorFactory.createMonitor(monitor, 10000), path);
            if (result == null) {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "Could not get asset from uri path: " + path);
            }

            // Any result that is not an IAssetResult is cast to IVersionResult, and for it the
            // thumbnail is written without a hasThumbnail check.
            if (result instanceof IAssetResult) {
                putAssetToResultMap((IAssetResult) result, resultMap);
            } else {
                final IVersionResult versionResult = (IVersionResult) result;
                putBasicVersionToResultMap(versionResult, resultMap);
                putThumbnailToResultMap(versionResult, resultMap);
            }

            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            // Other error codes go to handleException without being logged here. The message
            // re-reads file.uri, so it shows the request value as sent, before any prefix was
            // stripped.
            if (e.getErrorCode().equals(ErrorCodeEnum.ASSET_NOT_FOUND)) {
                LOGGER.trace("Asset for URI '" + params.getString("file.uri") + "' not found");
            }
        } finally {
            monitor.done();
        }

    }

}
