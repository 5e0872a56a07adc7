package com.adobe.drive.core.jobs;

/**
 * Provides methods to manage jobs. This interface is exposed as a OSGi service.
 */
public interface IJobHandler {
    /**
     * Creates a new job identifier for a future job execution.
     * 
     * @return an <b>int</b> with the new job identifier.
     */
    public int createJobId();

    /**
     * Executes the specified {@link IJob} under the identifier returned by its <b>getId()</b> method. The current thread will be
     * blocked for up to <b>timeout</b> milliseconds and the resulting {@link JobStatus} will be returned.
     * 
     * @param job the <b>IJob</b> to run.
     * @param timeout the <b>long</b> with the maximum time, in milliseconds, this method will block waiting for the job's
     *            completion.
     * @return a <b>JobStatus</b> instance with the state of the job after that time.
     */
    public JobStatus execute( IJob job, long timeout );

    /**
     * Returns the {@link JobStatus} of a previously started job.
     * 
     * @param jobId the <b>int</b> with the identifier of the job whose status is being asked.
     * @return a <b>JobStatus</b> instance with the current state of the job. If <b>jobId</b> does not represent a valid job,
     *         <code>null</code> will be returned.
     */
    public JobStatus getJobStatus( int jobId );

    /**
     * Blocks the current thread the given amount of time, waiting for the completion of the job and returns the resulting state.
     * 
     * @param jobId the <b>int</b> with the identifier of the job to wait for.
     * @param timeout the <b>long</b> with the maximum time, in milliseconds, this method should wait for the completion of the
     *            job.
     * @return a <b>JobStatus</b> instance with the current state of the job. If <b>jobId</b> does not represent a valid job,
     *         <code>null</code> will be returned.
     */
    public JobStatus getJobStatus( int jobId, long timeout );

    /**
     * Aborts the job identified by <b>jobId</b>. If the specified job is either not running or does not exist, no action will be
     * performed.
     * 
     * @param jobId the <b>int</b> with the identifier of the job to abort.
     */
    public void abort( int jobId );
}
