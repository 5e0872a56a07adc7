/*
 * Ingests the file named by file.uri for the asset identity read from the request. createParameter
 * gathers the path, the custom parameters, the optional flags and names, and an optional XMP
 * packet into one IngestFileParameter. The service's ingest call does the work, and the basic
 * fields of the resulting asset are written into the response. A null result is turned into
 * ASSET_NOT_FOUND. Every DriveException is reported in the result map and logged, and the monitor
 * is closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.IngestFileParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.utils.Path;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

/**
 * Ingests a file.
 */
public class IngestFile extends VersionCueRequestHandler
{
    /** the Logger. */
    private static final Logger LOGGER = Logger.getLogger(IngestFile.class);

    /** the compound method name. */
    private static final String METHOD = "vcqa.IngestFile";

    /** The XMP type values, indexed by the "xmp.type" request parameter */
    public static final XMPMetadataTypeEnum[] XMP_TYPES = new XMPMetadataTypeEnum[] { XMPMetadataTypeEnum.UNDEFINED,
            XMPMetadataTypeEnum.EMBEDDED, XMPMetadataTypeEnum.SIDECAR, XMPMetadataTypeEnum.PRIVATE};

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        monitor.beginTask("starting ingest", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);

            // Retrieve Parameters from request
            IngestFileParameter parameter = createParameter(params);

            IAssetResult assetResult = versionCueService.ingest(ProgressMonitorFactory.createMonitor(monitor, 10000),
                    parameter);
            if (assetResult == null)
            {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }

            // Only the basic asset fields are written, through putBasicAssetToResultMap rather
            // than the fuller putAssetToResultMap used by the lookup handlers.
            putBasicAssetToResultMap(assetResult, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException ex)
        {
            handleException(resultMap, ex);

            LOGGER.error("Caught exception", ex);
        }
        finally
        {
            monitor.done();
        }
    }

    private IngestFileParameter createParameter(NCMap params) throws BadMessageException
    {
        AssetIdentity identity = getAssetIdentity(params, new Identities());

        Path path = Path.newInstance(params.getString("file.uri"), false);

        // The properties map is read without a containsKey check; each optional key below defaults
        // to false or null when absent.
        NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam);

        boolean force = callParam.containsKey("force") ? callParam.getBool("force") : false;
        // The replace flag passed to IngestFileParameter is read from the "recursive" key.
        boolean replace = callParam.containsKey("recursive") ? callParam.getBool("recursive") : false;

        String mimetype = callParam.containsKey("version.mimetype") ? callParam.getString("version.mimetype") : null;
        String comment = callParam.containsKey("version.comment") ? callParam.getString("version.comment") : null;
        String newName = callParam.containsKey("asset.name") ? callParam.getString("asset.name") : null;

        IngestFileParameter.XMPParameter xmp = null;
        // XMP is passed only when xmp.bytes is present. A null or empty buffer still creates an
        // XMPParameter, with null bytes but with the chosen type.
        if (callParam.containsKey("xmp.bytes"))
        {
            ByteBuffer bytes = callParam.getBytes("xmp.bytes");
            XMPMetadataTypeEnum xmpType = XMP_TYPES[0]; // undefined
            if (callParam.containsKey("xmp.type"))
            {
                // xmp.type indexes XMP_TYPES directly: 1 gives EMBEDDED, 2 gives SIDECAR, 3 gives
                // PRIVATE, and 0 or an absent key gives UNDEFINED. A value outside 0 to 3 raises
                // ArrayIndexOutOfBoundsException, which the DriveException handler does not catch.
                xmpType = XMP_TYPES[callParam.getInt("xmp.type")];
            }
            xmp = new IngestFileParameter.XMPParameter((bytes != null && bytes.hasRemaining()) ? bytes.array() : null,
                    xmpType);
        }

        return new IngestFileParameter(identity, path, replace, force, newName, comment, mimetype, xmp,
                customParameter);
    }

}
