/*
 * Runs a SOAP function call as a job without waiting for it to finish, then passes the returned
 * job status through the inherited convertResult.
 */
package com.adobe.versioncue.soapdime.job;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

public abstract class AbstractAsynchronSoapJobHandler extends AbstractSoapJobHandler 
{
    /**
     * Header name that addHeaderFiled stores with the value "true" in a context's SOAP header map.
     */
    public static final String X_HEADER_PENDING = "x-ispendingmethod";

    @Override
    public Object invoke(IProcessContext context, IFunctionCall fc, 
            Object[] args) throws BauhausException
    {
        IJob fcJob = createJob(fc, context, args);
        IJobStatus status = getJobHandler().executeJobAsynchron(context, fcJob);
        return convertResult(context, fc, status);
    }

}
