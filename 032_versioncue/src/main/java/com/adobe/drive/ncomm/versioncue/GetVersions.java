/*
 * Handles "vcqa.GetVersions", which lists the versions of one asset. handle first reads which
 * optional sections the "properties" map asks for (thumbnail, xmp, version properties) and stores
 * the answers in three instance fields. createParameter folds those flags into a section bitmask
 * for the service request, and putToResultMap reads the same flags to decide what to copy for each
 * version. The fields are written in handle and read by the other two methods, so they must be set
 * before createParameter runs, and each request overwrites the previous request's values.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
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

public class GetVersions extends VersionCueRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetVersions.class);
    private static final String METHOD = "vcqa.GetVersions";

    /**
     * Per-request flags, rewritten at the start of every handle call and not at construction.
     */
    private boolean versThumbPopulated = false;
    private boolean versXmpPopulated = false;
    private boolean versPropertiesPopulated = false;

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetVersions", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);

            // The "properties" map is read here without a containsKey check. createParameter reads
            // it again for the custom parameter.
            NCMap props = params.getMap("properties");
            versThumbPopulated = isSectionTypePopulated(props, "thumbnail");
            versXmpPopulated = isSectionTypePopulated(props, "xmp");
            versPropertiesPopulated = isSectionTypePopulated(props, "versionproperties");

            GetVersionsParameter parameter = createParameter(params);

            IVersionsResult versions = versionCueService.getVersions(ProgressMonitorFactory.createMonitor(monitor,
                    10000), parameter);

            // A null result becomes an ASSET_NOT_FOUND DriveException, which the catch below
            // reports through handleException like any service error.
            if (versions == null) {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            resultMap.put("asset.local.id", versions.getAssetId());
            putToResultMap(versions, resultMap);

            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Each version becomes a map holding the basic fields plus only the requested sections. All
     * the maps go into one list under "results", in the order the service returned them.
     */
    protected void putToResultMap(IVersionsResult versions, NCMap resultMap) throws BadMessageException {
        NCList list = new NCList();
        for (IVersionResult versionResult : versions.getVersionResults()) {
            NCMap map = new NCMap();
            putBasicVersionToResultMap(versionResult, map);
            if (versThumbPopulated) {
                putThumbnailToResultMap(versionResult, map);
            }
            if (versXmpPopulated) {
                putXmpToResultMap(versionResult, map);
            }
            if (versPropertiesPopulated) {
                // The property cache goes through putOptionalProperty, while the version
                // properties themselves are added by the call that follows.
                putOptionalProperty(map, "version.cache.properties", versionResult.getVersionPropertyCache());
                putVersionPropertiesToResultMap(versionResult, map);
            }
            list.add(map);
        }
        resultMap.put("results", list);
    }

    private GetVersionsParameter createParameter(NCMap params) throws BadMessageException {
        AssetIdentity identity = getAssetIdentity(params, new Identities());

        NCMap callParam = params.getMap("properties");

        ICustomParameter customParameter = null;
        customParameter = getCustomParameter(callParam);

        // The value 2 is always set, and each requested section ORs in its own bit. For example,
        // with thumbnail and xmp requested the mask is 2 | 2048 | 1024 = 3074.
        int dataSectionTypes = 2;
        dataSectionTypes |= versThumbPopulated ? 2048 : 0;// 0x00000800;
        dataSectionTypes |= versXmpPopulated ? 1024 : 0;// 0x00000400;
        dataSectionTypes |= versPropertiesPopulated ? 4096 : 0;// 0x00001000;

        return new GetVersionsParameter(identity, dataSectionTypes, customParameter);
    }
}
