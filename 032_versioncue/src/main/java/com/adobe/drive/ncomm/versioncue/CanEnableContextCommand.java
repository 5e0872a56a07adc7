/*
 * Answers the vcqa.CanEnableContextCommand request. handle builds a ContextCommandParameter from
 * the request, asks the inherited versionCueService whether the command can be enabled for the
 * given assets, and writes the boolean under "results". Parameter building runs inside the try, so
 * a DriveException raised anywhere in that block is turned into an error entry by handleException
 * and logged rather than thrown. A BadMessageException from malformed params is not caught and
 * propagates to the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableContextCommandResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.Collections;

/**
 * This class accesses the model to query whether a context command can be enabled or not.
 */
public class CanEnableContextCommand extends VersionCueRequestHandler
{
	 // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================

    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(CanEnableContextCommand.class);
    /** Request method */
    private static final String METHOD = "vcqa.CanEnableContextCommand";
	 
    // ===============================================================================================================
    // METHODS 
    // ===============================================================================================================

    public void handle(IProgressMonitor monitor,NCMap params, NCMap resultMap) throws BadMessageException  
    {
    	// All 10000 units begun here are handed to the sub-monitor created for the service call,
    	// so the service reports the progress of the whole task.
    	monitor.beginTask("CanEnableContextCommand",10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);
            
            ContextCommandParameter parameter = createParameter(params);
            ICanEnableContextCommandResult result = versionCueService.canEnableContextCommand(
            	ProgressMonitorFactory.createMonitor(monitor,10000), parameter);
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
        	// done runs in finally, so the monitor is closed on success, after a caught
        	// DriveException, and when a BadMessageException escapes.
        	monitor.done();
        }
    }
    
    private ContextCommandParameter createParameter(NCMap params) throws BadMessageException  
    {
    	// Assets are identified through asset.local.path.list rather than by local ids, and
    	// command.id names the context command to test.
    	AssetIdentity[] identities = getAssetIdentitiesByPath(params.getList("asset.local.path.list"));
        String commandId = params.getString("command.id");

        // No extra command arguments are passed: the map is empty and the last argument is null.
        return new ContextCommandParameter(commandId, identities, Collections.EMPTY_MAP, null);
    }	
}
