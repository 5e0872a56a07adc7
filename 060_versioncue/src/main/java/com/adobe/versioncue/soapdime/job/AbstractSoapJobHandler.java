/*
 * Base for handlers that turn a SOAP function call into a job and run it on the "shortRunning" job
 * handler from Core. Both subclasses shown implement invoke the same way: createJob, then execute
 * on getJobHandler, then convertResult. The default convertResult returns the job status
 * unchanged. The static addHeaderFiled marks a process context by putting the pending-method
 * header into its "ADD-SOAP-HEADER" map.
 */
package com.adobe.versioncue.soapdime.job;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.job.Job;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soapdime.exception.SoapDimeServerException;
import com.adobe.versioncue.soapdime.functioncall.IFunctionCall;

import java.util.Hashtable;
import java.util.Map;

public abstract class AbstractSoapJobHandler 
{
    public abstract Object invoke(IProcessContext context, IFunctionCall fc, 
            Object[] args) throws BauhausException;

    
    public IJob createJob(IFunctionCall fc, IProcessContext context, Object[] args) throws BauhausException
    {
        Object fcInstance = fc.getCallInstance();
        // A call without a target object cannot run, so it fails with code 1300 before any job is
        // built.
        if (fcInstance == null)
        {
            throw new SoapDimeServerException(getComponentName(), 
               1300, 
            "There is no Instance to call the Function :" + fc.toString());
        }
        IJobHandler jobhandler = getJobHandler();
        // The job carries the component name, its handler, the target object, the method to call,
        // the context and the arguments.
        IJob fcJob = new Job(getComponentName(), jobhandler, fcInstance, fc.getMethod(), context, args);
        return fcJob;
    }

    public Object convertResult(IProcessContext context, IFunctionCall fc, IJobStatus status)
    {
        return status;
    }

    public String getComponentName()
    {
        return "com.adobe.versioncue.soapdime";
    }    
    
    protected IJobHandler getJobHandler()
    {
        try
        {
            // Looked up on every call, not cached; a lookup failure becomes an unchecked
            // BauhausRuntimeException.
            return Core.getInstance().getJobHandler("shortRunning");
        }
        catch (ComponentException ce)
        {
            throw new BauhausRuntimeException(ce);
        }
    }
    
    public static void addHeaderFiled(IProcessContext context)
    {
    	java.util.Map soapHeaderMap = (Map) context.getAttribute("ADD-SOAP-HEADER");
		// The map is created on first use and stored in the context; later calls reuse it and
		// overwrite the same key.
		if (soapHeaderMap == null)
		{
		    soapHeaderMap = new Hashtable();
			context.addAttribute("ADD-SOAP-HEADER", soapHeaderMap);
		}
		soapHeaderMap.put(AbstractAsynchronSoapJobHandler.X_HEADER_PENDING, Boolean.toString(true));
    }
}
