package com.adobe.drive.core.jobs;

import com.adobe.drive.core.progress.IProgressMonitor;

import java.lang.reflect.InvocationTargetException;

/**
 * Representations of task that can be executed by the Drive engines.
 */
public interface IJob {

    /** Priority with the lowest possible value. */
    public int PRIORITY_MIN = 0;
    /** Priority with the highest possible value. */
    public int PRIORITY_MAX = 1000;
    /** Normal priority. */
    public int PRIORITY_NORM = ( PRIORITY_MAX + PRIORITY_MIN ) / 2;

    /**
     * Returns the full name of this job.
     * 
     * @return a <b>String</b> with the job's name.
     */
    public String getName();

    /**
     * Returns the unique identifier for this job. The value returned by this method MUST NOT change between invocations of the
     * method.
     * 
     * @return an <b>int</b> with the job's identifier.
     */
    public int getId();

    /**
     * Returns the priority of this job as a hint to the runtime engine.
     * 
     * @return a <b>int</b> with the priority of this job.
     */
    public int getPriority();

    /**
     * Executes the given job using the specified {@link IProgressMonitor}.
     * 
     * @param monitor the <b>IProgressMonitor</b> used to track the progress of this job.
     * @return a <b>Object</b>.
     * @throws InvocationTargetException if an error occurs during the job's execution.
     */
    public Object run( IProgressMonitor monitor ) throws InvocationTargetException;

}
