/*
 * Cancels the check-out of one or more assets for the vcqa.CancelCheckOut request and returns the
 * resulting assets. handle parses the request with createParameter, calls
 * versionCueService.cancelCheckOut with a sub-monitor, and treats a null result as
 * ASSET_NOT_FOUND. It then copies the assets into resultMap with putAssetToResultMap. Any
 * DriveException in that sequence, including the one thrown for a null result, ends up as an error
 * entry in resultMap and a log line.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CancelCheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * The class that returns the check out canceled assets.
 */
public class CancelCheckOut extends VersionCueRequestHandler implements INCommParameterNames
{
    // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================
    
    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(CancelCheckOut.class);
    /** Request method */
    private static final String METHOD = "vcqa.CancelCheckOut";
    
    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================
    
    public void handle(IProgressMonitor monitor,NCMap params, NCMap resultMap) throws BadMessageException 
    {
    	monitor.beginTask("CancelCheckOut",10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            
            CancelCheckOutParameter parameter = createParameter(params);
            IAssetsResult assets = versionCueService.cancelCheckOut(
            	ProgressMonitorFactory.createMonitor(monitor,10000), parameter);
            // Throwing here, rather than returning, sends a missing result through the same
            // handleException path as a service failure, instead of leaving resultMap empty.
            if (assets == null) 
            {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            putAssetToResultMap(assets, resultMap);
            
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException e)
        {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        }
        finally
        {
        	// done runs in finally, so the monitor is closed whether the call succeeds, fails with
        	// a DriveException, or throws BadMessageException.
        	monitor.done();
        }
    }
    
    // The properties used to create the parameters are:
    // - force
    // - recursive
    // - appName
    //
    private CancelCheckOutParameter createParameter(NCMap params) throws BadMessageException 
    {
        // Unlike CheckIn, assets are addressed by local ids taken from params, not by a path list.
        AssetIdentity[] identities = getAssetIdentities(getAssetLocalIds(params));
                
        NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam);
        // Each flag takes a default when its key is absent: recursive and force become false and
        // appName becomes null. For example, a properties map holding only force=true yields force
        // true, recursive false and appName null.
        boolean recursive = callParam.containsKey("recursive") ? callParam.getBool("recursive") : false;
        boolean force = callParam.containsKey("force") ? callParam.getBool("force") : false;
        String appName = callParam.containsKey("appName") ?  callParam.getString("appName") : null;

        return new CancelCheckOutParameter(identities, force, recursive, customParameter, appName);
    }
}
