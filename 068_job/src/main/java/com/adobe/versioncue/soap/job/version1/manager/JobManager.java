/*
 * Exposes the version 1.0 SOAP operations for querying and aborting a job by handing them to a
 * JobManagerBase. Each operation builds a base manager and passes it three things: the provider
 * after extendsProcessContext, the monitor and the integer target. It then casts whatever the base
 * returns to SResult. Because the constructor is private, callers obtain the shared object through
 * JobManagerFactory.
 */
package com.adobe.versioncue.soap.job.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.job.manager.JobManagerBase;

import org.eclipse.core.runtime.IProgressMonitor;

public class JobManager extends AbstractSoapManager
{

    /**
     * Get the file that defines the DTO services.
     */
    public String getDescription()
    {
        return "JobManagerSOAPDescription.xml";
    }

    /**
     * Instantiate a JobManagerBase
     */
    protected JobManagerBase getBaseManager()
    {
        JobManagerBase manager = new JobManagerBase();
        return manager;
    }

    /**
     * return the version number
     */
    protected String getVersion()
    {
        return "1.0";
    }

    private JobManager()
    {
    }

    public SResult getJobStatus(IProcessContext provider, IProgressMonitor monitor, int target)
    {
        // A new JobManagerBase is made on every call, so no base manager state carries over from
        // one request to the next.
        JobManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        // If the base manager returns anything other than an SResult, this cast throws
        // ClassCastException.
        return (SResult) baseManager.getJobStatus(extendsProcessContext(provider), monitor, target);
    }

    public SResult abortJob(IProcessContext provider, IProgressMonitor monitor, int target)
    {
        JobManagerBase baseManager = getBaseManager();
        assert (baseManager != null) : "baseManager != null";
        return (SResult) baseManager.abortJob(extendsProcessContext(provider), monitor, target);
    }

    /**
     * Singleton factory for JobManager
     */
    static public final class JobManagerFactory
    {
        private JobManagerFactory()
        {
        }

        static private JobManager instance;

        static public JobManager getInstance()
        {
            // The manager is created on the first call, and every later call returns that same
            // object.
            if (instance == null)
            {
                instance = new JobManager();
            }
            return instance;
        }
    }
}
