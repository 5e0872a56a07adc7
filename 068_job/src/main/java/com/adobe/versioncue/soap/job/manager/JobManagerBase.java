package com.adobe.versioncue.soap.job.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.job.manager.calls.AbortJobCall;
import com.adobe.versioncue.soap.job.manager.calls.GetJobStatusCall;

import org.eclipse.core.runtime.IProgressMonitor;

public class JobManagerBase {
    // ---------------------------------------------------------------------------------------------- Job methods

    /**
     * Returns the JobStatus (ISResult) for the given jobId.
     * @param jobId the due job.
     * @return ISResult result by the job
     */
    public ISResult getJobStatus(IProcessContext requestContext,
            IProgressMonitor monitor, int jobId) {
        // A new call object per request, because GetJobStatusCall keeps the completed result in
        // instance state.
        AbstractManagerCall call = new GetJobStatusCall();
        // The job id is the single item, and the byte argument is passed to execute unchanged.
        ISResult result = call.execute(requestContext, monitor,
                new Object[] { new Integer(jobId) },
                (byte) 3);
        return result;
    }

    /**
     * Aborts the job.
     * @param jobId
     *            the due job.
     * @return ISResult result by the job
     */
    public ISResult abortJob(IProcessContext requestContext,
            IProgressMonitor monitor, int jobId) {
        // Same item list as getJobStatus, so the caller gets the status read after the abort.
        AbstractManagerCall call = new AbortJobCall();
        ISResult result = call.execute(requestContext, monitor,
                new Object[] { new Integer(jobId) },
                (byte) 3);
        return result;
    }

}
