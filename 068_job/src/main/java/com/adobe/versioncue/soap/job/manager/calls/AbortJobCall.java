/*
 * Aborts one job and then reports its status by reusing the status fetch in GetJobStatusCall.
 */
package com.adobe.versioncue.soap.job.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class AbortJobCall extends GetJobStatusCall {
    protected IStatus executeItem(IProcessContext requestContext,
            IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException {
        Integer jobIdO = (Integer) item;
        IJobHandler handler = getJobHandler();
        // The abort runs before the status lookup, so the returned status and any stored complete
        // result reflect the job after the abort request. The item must be an Integer.
        handler.abortJob(requestContext, jobIdO);
        return super.executeItem(requestContext, monitor, item, cleanUpTask);
    }
}
