/*
 * Answers whether the custom check-in UI can be enabled for a set of assets on a given server.
 * handle converts the request into a CustomCheckInUIParameter, queries the inherited
 * versionCueService and returns its boolean under "results". A DriveException from the try block
 * becomes an error entry through handleException and is logged. A BadMessageException from reading
 * params propagates to the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableCustomCheckInUIResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * This class returns true if the custom check-in UI can be enabled.
 */
public class CanEnableCustomCheckInUI extends VersionCueRequestHandler  {
	
	// ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================

	 /** Logger */
    private static final Logger LOGGER = Logger.getLogger(CanEnableCustomCheckInUI.class);
    /** Request method */
    private static final String METHOD = "vcqa.CanEnableCheckInUI";
    
    // ===============================================================================================================
    // METHODS 
    // ===============================================================================================================
    public void handle(IProgressMonitor monitor,NCMap params, NCMap resultMap) throws BadMessageException 
    {
    	// All 10000 units go to the sub-monitor for the service call, so progress comes only from
    	// the service.
    	monitor.beginTask("CanEnableContextCommand",10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            
            CustomCheckInUIParameter parameter = createParameter(params);
            ICanEnableCustomCheckInUIResult result = versionCueService.canEnableCustomCheckInUI(
                ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);	            
            resultMap.put("results",result.canEnable());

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
    
    private CustomCheckInUIParameter createParameter(NCMap params) throws BadMessageException  
    {
    	// Assets are located by local paths, not by local ids.
    	AssetIdentity[] identities = getAssetIdentitiesByPath(params.getList("asset.local.path.list"));
        // server.local.id is read without a containsKey check, so unlike the optional flags read
        // by the check-in handlers it has no default.
        int serverId = params.getInt("server.local.id");

        return new CustomCheckInUIParameter(serverId, identities, null);
    }
}
