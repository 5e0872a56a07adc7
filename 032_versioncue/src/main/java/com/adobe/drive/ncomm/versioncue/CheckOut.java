/*
 * Checks out assets for the vcqa.CheckOut request and returns them. handle builds a
 * CheckOutParameter from local ids and the "properties" map, then runs versionCueService.checkOut
 * on a sub-monitor. It turns a null result into ASSET_NOT_FOUND and fills resultMap with
 * putAssetToResultMap. Failures are always written to resultMap by handleException, but logging is
 * skipped for some of them.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CheckOutParameter;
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
 * The CheckOut class is called by the native comm framework
 * to check out assets. 
 */
public class CheckOut extends VersionCueRequestHandler 
{
    // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================
    
    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(CheckOut.class);
    /** Request method */
    private static final String METHOD = "vcqa.CheckOut";
    
    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================

    public void handle(IProgressMonitor monitor,NCMap params, NCMap resultMap) throws BadMessageException 
    {
    	monitor.beginTask("CheckOut",10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            
            CheckOutParameter parameter = createParameter(params);
            IAssetsResult assets = versionCueService.checkOut(
            	ProgressMonitorFactory.createMonitor(monitor,10000), parameter);
            if (assets == null) 
            {
                // Raising the error here sends a null result through handleException like any
                // other failure.
                throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
            }
            putAssetToResultMap(assets, resultMap);
            
            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException e)
        {
            handleException(resultMap, e);
            // The error is logged only when its message is non-null and does not start with
            // BLACKLIST. A null message, or one such as "BLACKLIST: x", is still put into
            // resultMap by handleException but is not logged.
            if(e.getMessage() != null && (!e.getMessage().startsWith("BLACKLIST"))){
           	 LOGGER.error("Caught exception",e);	
           }
        }
        finally
        {
        	monitor.done();
        }
    }
    
    // The properties used to create the parameters are:
    // - force
    // - recursive
    // - appName
    //
    private CheckOutParameter createParameter(NCMap params) throws BadMessageException 
    {
        // Assets are addressed by local ids from params, as in CancelCheckOut, not by a path list.
        AssetIdentity[] identities = getAssetIdentities(getAssetLocalIds(params));
               
        NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam);
        // A missing recursive or force defaults to false and a missing appName to null, so a
        // properties map with none of these keys yields a plain non-forced, non-recursive
        // check-out.
        boolean recursive = callParam.containsKey("recursive") ?  callParam.getBool("recursive") : false;
        boolean force =  callParam.containsKey("force") ? callParam.getBool("force") : false;
        String appName = callParam.containsKey("appName") ?  callParam.getString("appName") : null;
        return new CheckOutParameter(identities, force,recursive, customParameter, appName);
    }
}
