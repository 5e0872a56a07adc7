/*
 * Loads one asset by the local id read from the request and writes it into the result map with
 * putAssetToResultMap. A null service result is reported as ASSET_NOT_FOUND. That and any other
 * DriveException are handed to handleException and logged, and the monitor is closed in finally.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles a call to vcqa.loadDocument
 * 
 */
public class GetAssetById extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(GetAssetById.class);
    /** Method */
    private static final String METHOD = "vcqa.loadDocument";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetAssetById", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            // Anything other than a DriveException thrown while reading the id is not caught here,
            // but the finally block still closes the monitor.
            final int assetId = getAssetLocalId(params);
            final IAssetResult asset = versionCueService.getAsset(ProgressMonitorFactory.createMonitor(monitor, 10000), assetId);
            if (asset == null) {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            putAssetToResultMap(asset, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }
}
