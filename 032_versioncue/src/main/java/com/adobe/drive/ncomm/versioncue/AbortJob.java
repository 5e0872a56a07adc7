/*
 * Handles the vcqa.AbortJob native request by reading an integer job id from the request and
 * passing it to an injected IJobHandler. The handler reference is set through bindJobHandler and
 * cleared through unbindJobHandler, so handle relies on a bind having happened before a request
 * arrives.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.core.jobs.IJobHandler;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * This class cancels a running job.
 */
public class AbortJob implements IRequestHandler 
{
    // ===============================================================================================================
    // ATTRIBUTES
    // ===============================================================================================================    
        
    /** Logger */
    private static final Logger LOGGER = Logger.getLogger(AbortJob.class);
    /** Request method */
    private static final String METHOD = "vcqa.AbortJob"; 
    
    // The bound job handler 
    private IJobHandler jobHandler;
    
    // ===============================================================================================================
    // METHODS
    // ===============================================================================================================

    public void handle(IRequest request) throws NativeCommException
    {
        NCMap params = request.params();
        VersionCueRequestHandler.traceRequest(LOGGER, METHOD, params);
        // The id is read from the "jobId" key with no containsKey check and no default value.
        int jobId = params.getInt("jobId"); 
                
        jobHandler.abort(jobId);
    }

    protected void bindJobHandler(IJobHandler jobHandler) 
    {
        // Only the first handler is kept. A second bind while one is already set is ignored, so
        // the field changes only after unbind clears it.
        if (this.jobHandler == null) 
        {
            this.jobHandler = jobHandler;
        }
    }
    
    protected void unbindJobHandler(IJobHandler jobHandler) 
    {
        // The identity comparison means that unbinding a handler that was never kept, such as an
        // ignored second one, leaves the current binding in place.
        if (this.jobHandler == jobHandler) 
        {
            this.jobHandler = null;
        }
    }
}
