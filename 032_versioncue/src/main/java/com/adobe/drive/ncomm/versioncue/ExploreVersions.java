/*
 * Answers a native request for versions of one or more assets. handle first decides, from the
 * request's properties map, which optional sections are wanted: thumbnail, XMP, version properties
 * and asset properties. It encodes those four flags as a bit mask in the service parameter, then
 * uses the same flags again when copying each returned version into its own NCMap inside a results
 * list. A null service result is reported as ASSET_NOT_FOUND through handleException, and the
 * monitor is closed in finally on every path.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles a call to vcqa.ExploreVersions
 * 
 */
public class ExploreVersions extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(ExploreVersions.class);
    /** Method */
    private static final String METHOD = "vcqa.ExploreVersions";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("ExploreVersions", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            // populate version result sections only if requested.
            NCMap props = params.getMap("properties");
            // Each flag is computed once and used twice, in createParameter for the service
            // request and in the copy loop below, so what is asked for and what is written stay in
            // step.
            final boolean versThumbPopulated = isSectionTypePopulated(props, "thumbnail");
            final boolean versXmpPopulated = isSectionTypePopulated(props, "xmp");
            final boolean versVersPropPopulated = isSectionTypePopulated(props, "versionproperties");
            final boolean versAssetPropPopulated = isSectionTypePopulated(props, "properties");

            final ExploreVersionsParameter parameter = createParameter(params, versThumbPopulated, versXmpPopulated, versVersPropPopulated, versAssetPropPopulated);
            final IVersionsResult result = versionCueService.exploreVersions(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);

            if (result == null) {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            final NCList resultList = new NCList();
            resultMap.put("results", resultList);

            final IVersionResult[] versions = result.getVersionResults();
            // Each version yields one map. Basic version fields are always written, while
            // thumbnail and XMP also need the version to actually have them, so a requested
            // section can be absent for some entries. An empty versions array leaves an empty
            // results list in resultMap.
            for (final IVersionResult versionResult : versions) {
                final NCMap resultProperties = new NCMap();
                putBasicVersionToResultMap(versionResult, resultProperties);
                if (versThumbPopulated && versionResult.hasThumbnail()) {
                    putThumbnailToResultMap(versionResult, resultProperties);
                }
                if (versXmpPopulated && versionResult.hasXMP()) {
                    putXmpToResultMap(versionResult, resultProperties);
                }
                // Version and asset properties are written whenever they are requested, with no
                // presence check on the version.
                if (versVersPropPopulated) {
                    putVersionPropertiesToResultMap(versionResult, resultProperties);
                }
                if (versAssetPropPopulated) {
                    putAssetPropertiesToResultMap(versionResult, resultProperties);
                }
                resultList.add(resultProperties);
            }
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Create a parameter object for exploreVersions call on the service.
     * 
     * @param params
     * @param versThumbPopulated
     * @param versXmpPopulated
     * @param versVersPropPopulated
     * @param versAssetPropPopulated
     * @return ExploreVersionsParameter
     * @throws BadMessageException
     */
    private ExploreVersionsParameter createParameter(NCMap params, final boolean versThumbPopulated, final boolean versXmpPopulated, final boolean versVersPropPopulated,
            final boolean versAssetPropPopulated) throws BadMessageException {
        // Asset local ids from the request become version identities; the properties map is read a
        // second time here for the custom parameter.
        final VersionIdentity[] versionIdentities = getVersionIdentities(getAssetLocalIds(params));

        int dataSectionTypes = 0;
        final NCMap callParam = params.getMap("properties");
        final ICustomParameter customParameter = getCustomParameter(callParam);
        // Generate data section type bit mask: thumbnail, xmp, asset properties, version properties
        dataSectionTypes |= versThumbPopulated ? 2048 : 0;
        dataSectionTypes |= versXmpPopulated ? 1024 : 0;
        dataSectionTypes |= versAssetPropPopulated ? 4 : 0;
        dataSectionTypes |= versVersPropPopulated ? 4096 : 0;

        return new ExploreVersionsParameter(versionIdentities, dataSectionTypes, customParameter);
    }

}
