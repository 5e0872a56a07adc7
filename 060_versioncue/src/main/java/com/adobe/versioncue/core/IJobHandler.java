package com.adobe.versioncue.core;

import java.util.Map;

/**
 * Interface for classes which handle jobs. Every job handler implementation 
 * should be started as an OSGI extension of the extension point "com.adobe.versioncue.core.jobHandler".
 * The name given in the xml file is needed as key when jobs are created.
 * 
 */
public interface IJobHandler
{
	/**
	 * Returns the name of the job handler
	 * 
	 * @return returns the name of the job handler
	 */
	public String getName();
	
	/**
	 * Returns array of all jobs that are currently running
	 * 
	 * @param pc Context of current user
	 * @return Array of all running jobs
	 */
	public IJob[] getRunningJobs(IProcessContext pc);

	/**
	 * Executes given Job. Method blocks until job execution has finished.
	 * 
	 * @param pc Context of current user
	 * @param job Job that is to be executed
	 * @return JobStatus generated during job execution
	 * @throws BauhausException if execution fails
	 */
	public IJobStatus executeJobSynchron(IProcessContext pc, IJob job) throws  BauhausException;

	/**
	 * Starts the given Job asynchronously.
	 * 
	 * @param pc Context of current user
	 * @param job Job that is to be started
	 * @return JobStatus Object referencing the new job that was just started
	 * @throws BauhausException if execution fails 
	 */
	public IJobStatus executeJobAsynchron(IProcessContext pc, IJob job) throws  BauhausException;

	/**
	 * Starts the given Job asynchronously with a timeout.
	 * 
	 * @param pc Context of current user
	 * @param job Job that is to be started
	 * @param timeout amount of time in milliseconds until the job should be cancelled
	 * @return JobStatus Object referencing the new job that was just started
	 * @throws BauhausException if execution fails 
	 */
	public IJobStatus executeJobAsynchron(IProcessContext pc, IJob job, long timeout) throws  BauhausException;

	/**
	 * This method notifies the JobHandler that the given job has returned a non-pending state.
	 * 
	 * @param job that had been executed
	 */
	public void jobFinished(IJob job);

	/**
	 * Check the status of given job.
	 * 
	 * @param pc Context of current user
	 * @param jobID Identifier of the job that is to be checked
	 * @return JobStatus Status of corresponding job
	 */
	public IJobStatus getJobStatus(IProcessContext pc, Integer jobID);

	/**
	 * Client calls this method to indicate that he wants to stop further watching the
	 * job given by the parameter.
	 *   
	 * @param pc Context of current user
	 * @param jobID of Job to abort
	 * @throws BauhausException if execution fails.  
	 */
	public void abortJob(IProcessContext pc, Integer jobID) throws  BauhausException;
	
	/**
	 * Returns the map of jobs, keyed by their unique job IDs. 
	 * 
	 * @return Map of jobs.
	 */
	public Map getJobMap();
}
