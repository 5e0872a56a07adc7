/*
 * Checks in changed assets for the vcqa.CheckIn request. createParameter turns the request's path
 * list and "properties" map into a CheckInParameter. handle passes it to versionCueService.checkIn
 * with a sub-monitor, rejects a null result as ASSET_NOT_FOUND, and writes the returned assets
 * into resultMap. A DriveException from any of these steps is reported in resultMap through
 * handleException and logged, while BadMessageException is declared and not caught.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CheckInParameter;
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
 * The CheckIn class is called by the native comm framework
 * to check in changed assets. 
 */
public class CheckIn extends VersionCueRequestHandler 
{
    // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================
    
    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(CheckIn.class);
    /** Request method */
    private static final String METHOD = "vcqa.CheckIn";
    
    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================

    public void handle(IProgressMonitor monitor,NCMap params, NCMap resultMap) throws BadMessageException 
    {
    	monitor.beginTask("CheckIn",10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            
            CheckInParameter parameter = createParameter(params);
            IAssetsResult assetsResult = versionCueService.checkIn(
            	ProgressMonitorFactory.createMonitor(monitor,10000), parameter);
            // A null result is converted to ASSET_NOT_FOUND so that it reaches the catch below and
            // is reported like any other service error.
            if (assetsResult == null) 
            {
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            putAssetToResultMap(assetsResult, resultMap);
            
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException e)
        {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        }
        finally
        {
        	// done sits in finally, so the monitor ends even when createParameter throws
        	// BadMessageException.
        	monitor.done();
        }
    }
    
    // The properties used to create the parameters are:
    // - force
    // - recursive
    // - replace
    // - version.comment
    // - appName
    //
    private CheckInParameter createParameter(NCMap params) throws BadMessageException 
    {
        // Assets are located through the local paths in asset.local.path.list, not through local
        // ids as in CheckOut.
        AssetIdentity[] identities = getAssetIdentitiesByPath(params.getList("asset.local.path.list"));
                
        // properties itself is read without a containsKey guard, while every key read from it
        // below has one.
        NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam);
        boolean force =  callParam.containsKey("force") ? callParam.getBool("force") : false;
        boolean recursive = callParam.containsKey("recursive") ?  callParam.getBool("recursive") : false;
        boolean replace =  callParam.containsKey("replace") ? callParam.getBool("replace") : false;
        // A missing version.comment becomes an empty string rather than null, while a missing
        // appName stays null. For example, with only replace=true set, the parameter gets force
        // false, recursive false, replace true and comment "".
        String versionComment = callParam.containsKey("version.comment") ? callParam.getString("version.comment") : "";
        String appName =  callParam.containsKey("appName") ?  callParam.getString("appName") : null;
        
        return new CheckInParameter(identities, force, recursive, replace, versionComment, customParameter,appName);
    }
}
