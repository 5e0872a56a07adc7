package com.adobe.versioncue.core;

/**
 * An <code>IJobStatus</code> is a status which
 * contains information about an associated Job. It can therefore be used 
 * to indicate the status of a running Job.
 * 
 */
public interface IJobStatus extends IStatus
{
	/**
	 * Set the Job associated with this job status
	 * 
	 * @param job Job to associate with this JobStatus
	 */
	public void setJob(IJob job);
	
	/**
	 * Return the Job associated with this job status
	 * 
	 * @return Associated Job
	 */
	public IJob getJob();

	/**
	 * Set the Exception that is responsible that the job didn't run correctly
	 * 
	 * @param e Exception that happened
	 */
	public void setJobException(Throwable e);
	
	/**
	 * Return if this JobStatus is complete (i.e. job execution has terminated)
	 * 
	 * @return true if job execution has terminated, false otherwise
	 */
	public boolean isComplete();
	
	/**
	 * Marks whether this JobStatus is complete.
	 * 
	 * @param complete whether job execution has terminated
	 */
	public void setComplete(boolean complete);
	
	/**
	 * Sets payload object of this JobStatus. 
	 * 
	 * @param o Object to attach to status
	 * @return the resulting status
	 */
	public Status setPayload(Object o);
}
