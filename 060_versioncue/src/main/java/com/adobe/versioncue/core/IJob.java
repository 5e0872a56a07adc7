package com.adobe.versioncue.core;

import java.lang.reflect.Method;

/**
 * A unit of work run by an {@link IJobHandler}, synchronously or in the
 * background; its state is reported through an {@link IJobStatus}.
 */
public interface IJob extends Runnable
{
    /** The id of the job; it is also the id of its job status. */
    public Integer getId();

    /** The result of the job, or <code>null</code> while it is not finished. */
    public Object getResult();

    /** The throwable the job ended with, or <code>null</code>. */
    public Throwable getException();

    public void abort();

    public boolean isAborted();

    public boolean isComplete();

    public boolean isQueued();

    /** Marks the job as finished. */
    public void done();

    public String getJobname();

    public String getTaskname();

    public void setTaskName(String newTaskname);

    /** Progress between 0 and 1. */
    public float getProgress();

    public void setProgress(double progress);

    public IProcessContext getContext();

    public long getCreationTime();

    public long getStartTime();

    public Method getMethod();
}
