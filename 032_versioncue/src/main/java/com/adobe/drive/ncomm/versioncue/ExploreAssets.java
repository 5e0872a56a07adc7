/*
 * Handles the ExploreAssets request. It works out which data sections the "properties" map asks
 * for and encodes them as bit flags in the ExploreAssetsParameter, together with the resolved
 * asset identities and custom parameter. It then calls the Version Cue service's exploreAssets
 * under a child monitor. Each returned asset becomes one map in the "results" list, holding the
 * asset fields plus the requested thumbnail, XMP, version properties and asset properties from its
 * head version. The same four booleans decide both what is requested from the service and what is
 * copied into the response, so they must stay in step.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreAssetsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.Iterator;
import java.util.List;

/**
 * Explore assets request handler.
 */
public class ExploreAssets extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(ExploreAssets.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.ExploreAssets";

    /**
     * Default amount of work for progress monitor.
     */
    private static final int DEFAULT_MONITOR_COUNT = 10000;

    /**
     * {@inheritDoc}
     */
    public void handle(IProgressMonitor monitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        monitor.beginTask("ExploreAssets", DEFAULT_MONITOR_COUNT);

        try
        {
            traceRequest(LOGGER, METHOD, request);

            NCMap properties = request.getMap("properties");
            // Each boolean comes from isSectionTypePopulated for one section name in the
            // properties map.
            boolean versThumbPopulated = isSectionTypePopulated(properties, "thumbnail");
            boolean versXmpPopulated = isSectionTypePopulated(properties, "xmp");
            // Version properties are also turned on whenever XMP or a thumbnail is wanted, so
            // asking only for "xmp" still makes versVersPropPopulated true.
            boolean versVersPropPopulated = isSectionTypePopulated(properties, "versionproperties") || versXmpPopulated
                || versThumbPopulated;
            boolean versAssetPropPopulated = isSectionTypePopulated(properties, "properties");

            ExploreAssetsParameter exploreAssetsParameter =
                createParameter(request, versThumbPopulated, versXmpPopulated, versVersPropPopulated,
                    versAssetPropPopulated);

            IExploreAssetsResult exploreAssetsResult =
                versionCueService.exploreAssets(
                    ProgressMonitorFactory.createMonitor(monitor, DEFAULT_MONITOR_COUNT), exploreAssetsParameter);

            // A null result is reported as ASSET_NOT_FOUND through the catch below. An empty asset
            // list is not an error and yields an empty "results" list.
            if (exploreAssetsResult == null)
            {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }

            NCList resultList = new NCList();

            /* always add the results key, resultList can be empty */
            responseParam.put("results", resultList);

            List<IExploreAssetResult> assetResultList = exploreAssetsResult.getAssetResults();

            // The iterator is raw, so each element needs the explicit cast on the next line.
            Iterator itExploreAsset = assetResultList.iterator();
            while (itExploreAsset.hasNext())
            {
                IExploreAssetResult exploreAssetResult = (IExploreAssetResult)itExploreAsset.next();

                NCMap resultProperties = new NCMap();
                putAssetToResultMap(exploreAssetResult, resultProperties);

                IVersionResult headVersion = exploreAssetResult.getHeadVersionResult();
                // Assets without a head version are still added, carrying only the fields written
                // by putAssetToResultMap.
                if (headVersion != null)
                {
                    // Thumbnail and XMP are written only when they were requested and the head
                    // version has them. Version and asset properties are written whenever they
                    // were requested.
                    if (versThumbPopulated && headVersion.hasThumbnail())
                    {
                        putThumbnailToResultMap(headVersion, resultProperties);
                    }

                    if (versXmpPopulated && headVersion.hasXMP())
                    {
                        putXmpToResultMap(headVersion, resultProperties);
                    }

                    if (versVersPropPopulated)
                    {
                        putVersionPropertiesToResultMap(headVersion, resultProperties);
                    }

                    if (versAssetPropPopulated)
                    {
                        putAssetPropertiesToResultMap(headVersion, resultProperties);
                    }
                }

                resultList.add(resultProperties);
            }

            traceResponse(LOGGER, METHOD, responseParam);

        }
        catch (DriveException e)
        {
            handleException(responseParam, e);
            LOGGER.error("Caught exception", e);

        }
        finally
        {
            // Closes the task begun at the top on every exit, including when a BadMessageException
            // escapes from parsing.
            monitor.done();
        }
    }

    /**
     * Create request handler parameters object.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @param versThumbPopulated
     *            <code>true</code> if the thumbnail is present, <code>false</code> otherwise.
     * @param versXmpPopulated
     *            <code>true</code> if the XMP is present, <code>false</code> otherwise.
     * @param versVersPropPopulated
     *            <code>true</code> if the version properties are present, <code>false</code> otherwise.
     * @param versAssetPropPopulated
     *            <code>true</code> if the asset properties are present, <code>false</code> otherwise.
     * @return a {@link ExploreAssetsParameter} instance.
     * @throws BadMessageException
     *             when an error occurs during the resolution of request parameters.
     */
    private ExploreAssetsParameter createParameter(NCMap request, boolean versThumbPopulated, boolean versXmpPopulated,
        boolean versVersPropPopulated, boolean versAssetPropPopulated) throws BadMessageException
    {
        AssetIdentity[] assetIdentities = getAssetIdentities(getAssetLocalIds(request));

        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // Bit flags of the requested data sections
        int dataSectionType =
            (versThumbPopulated ? 2048 : 0)
                | (versXmpPopulated ? 1024 : 0)
                | (versAssetPropPopulated ? 4 : 0)
                | (versVersPropPopulated ? 4096 : 0);

        // dataSectionType ORs one bit for each requested section. For a request with "thumbnail"
        // and "properties", versVersPropPopulated is also true, which gives 2048 | 4 | 4096 =
        // 6148.
        return new ExploreAssetsParameter(assetIdentities, dataSectionType, customParameter);
    }

}
