package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IReferenceResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles a call to vcqa.CreateDocumentForReference
 * 
 */
public class GetAssetByReference extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(GetAssetByReference.class);
    /** Method */
    private static final String METHOD = "vcqa.CreateDocumentForReference";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetAssetByReference", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            final String reference = params.getString("asset.reference");
            // The result is not null-checked here; putReferenceResultToResultMap dereferences it
            // directly.
            final IReferenceResult referenceResult = versionCueService.getAsset(ProgressMonitorFactory.createMonitor(monitor, 10000), reference);
            putReferenceResultToResultMap(referenceResult, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Puts a ReferenceResult into an NCMap.
     * i.e. Fill the variable resultMap
     * 
     * @param referenceResult
     *            The IReferenceResult
     * @param resultMap
     *            The NCMap holding the results
     */
    private void putReferenceResultToResultMap(final IReferenceResult referenceResult, final NCMap resultMap) {
        // create maps
        final NCMap results = new NCMap();
        // All three maps are created up front, but only those the status case fills are added to
        // resultMap.
        final NCMap originalAssetMap = new NCMap();
        final NCMap substituteAssetMap = new NCMap();
        final NCMap missingAssetMap = new NCMap();
        // put asset status
        results.put("asset.reference.status", referenceResult.getAssetStatus().getStatusCode());
        // fill the maps
        switch (referenceResult.getAssetStatus()) {
            // first case original and moved contain the same information
            case ORIGINAL:
            // MOVED falls through to ORIGINAL: both return only the original asset under
            // "asset.original".
            case MOVED:
                putAssetToResultMap(referenceResult.getOriginalAsset(), originalAssetMap);
                // Put the originalAssetMap into resultMap
                resultMap.put("asset.original", originalAssetMap);
                break;
            case REPLACED:
                // Replaced has only a substitute asset
                putAssetToResultMap(referenceResult.getSubstituteAsset(), substituteAssetMap);
                // Put the substituteAssetMap into resultMap
                resultMap.put("asset.substitute", substituteAssetMap);
                break;
            // ADDED is the only status that returns both an original and a substitute asset.
            case ADDED:
                // added has an original asset as well as an substitute asset.
                putAssetToResultMap(referenceResult.getOriginalAsset(), originalAssetMap);
                // Put the originalAssetMap into resultMap
                resultMap.put("asset.original", originalAssetMap);
                putAssetToResultMap(referenceResult.getSubstituteAsset(), substituteAssetMap);
                // Put the substituteAssetMap into resultMap
                resultMap.put("asset.substitute", substituteAssetMap);
                break;
            // A missing asset has no asset record, so only its path is returned, under "file.uri".
            case MISSING:
                // missing has only a missingAsset, i.e. the path of this asset is put in
                missingAssetMap.put("file.uri", referenceResult.getMissingAssetPath());
                // Put the missingAssetMap into resultMap
                resultMap.put("asset.missing", missingAssetMap);
                break;
            // Any other status returns only the status code in "results".
            default:
                break;
        }
        // "results" is added last and holds only the status code. The asset maps sit beside it at
        // the top level of resultMap.
        resultMap.put("results", results);
    }

}
