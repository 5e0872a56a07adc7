/*
 * Returns the status of a job to the client. It reads "jobId", asks the bound job handler for that
 * job's status with a fixed wait, and adds the status to the results when one comes back. Unlike
 * the other handlers, it implements IRequestHandler directly, uses no progress monitor and catches
 * no exception. It only calls the static trace and job status helpers of VersionCueRequestHandler.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.core.jobs.IJobHandler;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Request returns the status of a job with a given ID.
 */

public class GetJobStatus implements IRequestHandler {

	private static final Logger LOGGER = Logger.getLogger(GetJobStatus.class);
	private static final String METHOD = "vcqa.GetJobStatus";
	/**
	 * Set and cleared by the bind and unbind methods below. handle needs a bound handler.
	 */
	private IJobHandler jobHandler;

	@Override
	public void handle(IRequest request) throws NativeCommException {
		NCMap params = request.params();
		VersionCueRequestHandler.traceRequest(LOGGER, METHOD, params);
		int jobId = params.getInt("jobId");
		// fixed timeout for waiting on the job status
		JobStatus status = jobHandler.getJobStatus(jobId, 300L);
		NCMap result = request.results();
		if (status != null) {
			VersionCueRequestHandler.addJobStatus(result, jobId, status);
		}
		VersionCueRequestHandler.traceResponse(LOGGER, METHOD, result);
	}

	/**
	 * Keeps the first bound handler. A later bind is ignored until that handler is unbound.
	 */
	protected void bindJobHandler(IJobHandler jobHandler) {
		if (this.jobHandler == null) {
			this.jobHandler = jobHandler;
		}
	}

	/**
	 * Clears the field only when the handler being unbound is the one in use, so unbinding a
	 * different handler changes nothing.
	 */
	protected void unbindJobHandler(IJobHandler jobHandler) {
		if (this.jobHandler == jobHandler) {
			this.jobHandler = null;
		}
	}
}
