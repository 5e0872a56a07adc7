package com.adobe.versioncue.core.timer;

/**
 * This allows users to cancel a timer Task.
 * 
 */
public interface IVCTimerTask
{
    /**
     * Cancel execution of this task.
     */
    public void cancelTask();
}
