package com.adobe.versioncue.soap.job.postprocess;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.isobject.ISStatus;
import com.adobe.versioncue.soap.job.isobject.ISJob;
import com.adobe.versioncue.soap.job.isobject.ISJobStatus;
import com.adobe.versioncue.soapdime.functioncall.IPostProcessor;
import com.adobe.versioncue.soapdime.job.AbstractSoapJobHandler;

import java.util.List;

/**
 * Post processor for the soap function calls executed
 * 
 */
public class SoapPostProcessor implements IPostProcessor
{
    /**
     * If the result is representing a job status with the error code 106 (job in progress), the header field is added
     * to the process context
     */
    public void postProcess(IProcessContext processContext, Object soapResult)
    {
        // Only the first element of the result list is examined. A result that is not an ISResult,
        // or an empty list, leaves the process context unchanged.
        if (soapResult != null && soapResult instanceof ISResult)
        {
            List result = ((ISResult)soapResult).getValue();
            if (result.size() > 0)
            {
                Object returnObj = result.get(0);
                if (returnObj instanceof ISJob)
                {
                    ISStatus status = ((ISJob)returnObj).getStatus();
                    if (status instanceof ISJobStatus)
                    {
                        // The header is added only when all three hold: the first value is an
                        // ISJob, its status is an ISJobStatus, and the error code is 106.
                        if (status.getErrorcode() == 106)
                        {
                            AbstractSoapJobHandler.addHeaderFiled(processContext);
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns an instance of this post processor
     * 
     * @return an instance of this post processor
     */
    static public IPostProcessor getInstance()
    {
        // A new instance on every call. The processor holds no fields, so instances are
        // interchangeable.
        return new SoapPostProcessor();
    }
}
