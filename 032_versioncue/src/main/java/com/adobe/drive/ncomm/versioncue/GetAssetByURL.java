package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Get an asset by its URL.
 */
public class GetAssetByURL extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(GetAssetByURL.class);

    /** the compund method names. */
    private static final String METHOD = "vcqa.CreatedocumentForPair";

    /** params are: [url] */
    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        // The whole 10000 units are handed to the service call below, so this handler reports no
        // progress of its own.
        monitor.beginTask("GetAssetByURL", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            // Retrieve Parameters from request
            URL url = makeURL(params.getString("url"));

            // Call Business Service
            IAssetResult result = versionCueService.getAsset(ProgressMonitorFactory.createMonitor(monitor, 10000), url);
            // A missing asset is turned into an ASSET_NOT_FOUND error in the response instead of
            // an empty result map.
            if (result == null)
            {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            // gather asset parameters for response
            putAssetToResultMap(result, resultMap);

            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException ex)
        {
            handleException(resultMap, ex);
            LOGGER.error("Caught exception", ex);
        }
        finally {
			// Runs on every exit, including exceptions other than DriveException that leave this
			// method.
			monitor.done();
		}
    }

    /**
     * Parse the given string into a URL.
     * 
     * @return The URL.
     * @throws DriveException if the string is not a valid URL
     */
    private URL makeURL(String url) throws DriveException
    {
        try
        {
            return new URL(url);
        }
        catch (MalformedURLException e)
        {
            // A malformed url surfaces as INVALID_PARAMETER, keeping the parse failure as the
            // cause.
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, e);
        }
    }

}
