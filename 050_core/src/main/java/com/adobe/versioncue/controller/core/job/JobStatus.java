package com.adobe.versioncue.controller.core.job;

import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.Status;

/**
 * Status that also carries the job it reports on and whether that job is complete.
 */
public class JobStatus extends Status implements IJobStatus {

  private IJob job;
  private boolean jobCompleted = false;

  /**
   * Constructs a status object.
   * 
   * @param source
   *          the unique identifier string of the status source
   * @param job
   *          the job
   * @param complete
   *          the job is complete
   */
  public JobStatus(String source, IJob job, boolean complete) {

    // Severity and code default to 0 and the message to an empty string.
    this(source, 0, 0, "", job, complete);
  }

  /**
   * Constructs a status object.
   * 
   * @param source
   *          the unique identifier string of the status source
   * @param severity
   *          the severity
   * @param code
   *          the status-specific status code
   * @param message
   *          a human-readable message
   * @param job
   *          the job
   * @param complete
   *          the job is complete
   */
  public JobStatus(String source, int severity, int code, String message, IJob job, boolean complete) {

    super(source, severity, code, message);
	this.job         = job;
	this.jobCompleted = complete;
  }

  @Override
  public IJob getJob() {

    return this.job;
  }

  public void setJob(IJob job) {

    this.job = job;
  }

  @Override
  public boolean isComplete() {

    return this.jobCompleted;
  }

  public void setJobException(Throwable exception) {

    super.setException(exception);
  }

  public void setComplete(boolean complete) {

    this.jobCompleted = complete;
  }

  public Status setPayload(Object payload) {

    return super.setPayload(payload);
  }

@Override
public String toString() {
	StringBuffer out = new StringBuffer(128);
	// Without a job, only the base status text is printed.
	if (job != null) {
		out.append("id: ");
		out.append(job.getId());
		out.append(" progress: ");
		// Fraction scaled to a whole percent and truncated: 0.257 prints 25.
		out.append((int)(job.getProgress() * 100));
		out.append("%  task: '");
		// A null or empty task name prints as "not set".
		out.append((job.getTaskname()==null || job.getTaskname().length() == 0)? "not set" : job.getTaskname());
		out.append("' - ");
	}
	out.append(super.toString());
	return out.toString();
}


}
