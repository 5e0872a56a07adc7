/*
 * Declares a progress-reporting contract: begin a task with its total work, report increments,
 * check or set cancellation, then call done.
 */
package com.adobe.drive.core.progress;

/**
 * Reports the progress of long-running operations.
 *
 */
public interface IProgressMonitor {
	
    public void beginTask(String name, int totalWork);

    public void done();

    public void setTaskName(String name);    
    
    public void worked(int work);
    
    public void internalWorked(double work);

    public boolean isCanceled();	
    
    public void setCanceled(final boolean canceled);	
	

}
