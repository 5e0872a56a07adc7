package com.adobe.versioncue.serialization;

public interface ISerializationProgressMonitor {

    /**
     * Indicate, that ticks progress work on a task.
     *
     * @param ticks
     */
    public void worked(int ticks);

    public void setTaskName(String string);

    public boolean isCaneled();

    public void done();
}
