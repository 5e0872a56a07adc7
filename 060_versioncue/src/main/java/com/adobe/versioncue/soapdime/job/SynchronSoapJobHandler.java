/*
 * Runs a SOAP function call as a job and blocks until it finishes, then either rethrows the job's
 * failure or hands its result to the function call's postProcess before returning it.
 */
package com.adobe.versioncue.soapdime.job;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

public class SynchronSoapJobHandler extends AbstractSoapJobHandler
{
    @Override
    public Object invoke(IProcessContext context, IFunctionCall fc, 
            Object[] args) throws BauhausException
    {
        IJob fcJob = createJob(fc, context, args);
        IJobStatus status = getJobHandler().executeJobSynchron(context, fcJob);
        return convertResult(context, fc, status);
    }
    
    public Object convertResult(IProcessContext context, IFunctionCall fc, IJobStatus status)
    {
        Object result = null;
        if (status != null)
        {           
            Throwable error = status.getException();
            // A recorded failure is rethrown unchecked: a RuntimeException as is, anything else
            // wrapped, so postProcess is skipped.
            if (error != null)
            {
                RuntimeException bauhausEx = error instanceof RuntimeException ?
                    (RuntimeException) error : new RuntimeException(error);
                throw bauhausEx;
            }
            result = status.getJob().getResult();
        }
        // Also reached when status is null, with a null result.
        fc.postProcess(context, result);
        return result;
    }

 }
