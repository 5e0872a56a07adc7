/*
 * Fetches a job's status from the short-running job handler. For a job that finished without an
 * exception, it hands back the job's own result unchanged instead of converting the collected
 * status. executeItem records that result in the completeResult field, which convertResult later
 * reads, so executeItem has to run first on the same instance. Each request therefore needs a
 * fresh instance, and JobManagerBase creates one per call. Null statuses are dropped before they
 * reach the overall status.
 */
package com.adobe.versioncue.soap.job.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.StartupManager;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.job.component.Component;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetJobStatusCall extends JobManagerCall {
    // -------------------------------------------------------------------------
    // AbstractManagerCall's methods to implement
    // -------------------------------------------------------------------------

    private ISResult completeResult = null;

    /**
     * @see AbstractManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext,org.eclipse.core.runtime.IProgressMonitor, java.lang.Object,
     *      ICleanUpTask).
     * @param item java.lang.Integer
     * @return IStatus.
     * @throws BauhausException.
     */
    protected IStatus executeItem(IProcessContext requestContext,
            IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException {
        IJobStatus result = null;

        IJobHandler handler = getJobHandler();
        assert handler != null : "handler != null";
        Integer jobIdO = (Integer) item;
        result = handler.getJobStatus(requestContext, jobIdO);

        // Running or failed jobs leave completeResult null, so convertResult falls back to the
        // base conversion. The job's result must be an ISResult, or the cast fails.
        if (result.isComplete() && result.getException() == null) {
            completeResult = (ISResult) result.getJob().getResult();
        }

        String logProgress = StartupManager
                .getDebugOption("com.adobe.versioncue.soap.job/logprogress"); //$NON-NLS-1$
        // Logging happens only when the debug option is exactly "true". An unset option gives
        // null, and logging is skipped.
        if (logProgress != null && logProgress.equals("true")) { //$NON-NLS-1$
            Component.getInstance().getLog().info(this, ((Object) result).toString());
        }
        return result;
    }

    /**
     * If the job is complete, its result (job.getResult()) is returned as is.
     */
    protected ISResult convertResult(IProcessContext requestContext,
            IProgressMonitor monitor, ICompositeStatus overAllStatus,
            IConverterRequestContainer container) throws BauhausException {
        ISResult result = null;
        if (completeResult != null) {
            // The monitor is started and finished even though no conversion work is done, so
            // progress reporting still sees a completed task.
            monitor.beginTask(null, 1000);
            result = completeResult;
            monitor.done();
        } else {
            result = super.convertResult(requestContext, monitor,
                            overAllStatus, container);
        }

        return result;
    }

    protected void addStatusToOverAll(IProcessContext requestContext,
        AbstractComponent component, ICompositeStatus overAll,
        IStatus status) {
        if (status == null)
            return;
        super.addStatusToOverAll(requestContext, component,
                        overAll, status);
    }
}
