package com.adobe.versioncue.controller.core.job;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Feeds progress into a Job as the fraction of worked units over totalWork; cancellation is read
 * from the job's abort state.
 */
public class JobProgressMonitor implements IProgressMonitor {

	private Job job;
	private int totalWork;
	private float worked;
	private boolean canceled;

	/**
	 * Default constructor taking the Job to use as an argument.
	 * 
	 * @param theJob
	 */
	public JobProgressMonitor(Job theJob) {
		this.job = theJob;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#beginTask(java.lang.String, int)
	 */
	public void beginTask(String name, int totalWork) {
		job.setTaskName(name);
		this.totalWork = totalWork;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#done()
	 */
	public void done() {
		// Forces the fraction to 1 even if fewer units were reported.
		this.worked = totalWork;
		setJobProgress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#internalWorked(double)
	 */
	public void internalWorked(double work) {
		worked += work;
		setJobProgress();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#isCanceled()
	 */
	public boolean isCanceled() {
		return job.isAborted();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#setCanceled(boolean)
	 */
	public void setCanceled(boolean value) {
		canceled = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#setTaskName(java.lang.String)
	 */
	public void setTaskName(String name) {
		job.setTaskName(name);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#subTask(java.lang.String)
	 */
	public void subTask(String name) {
		// sub-task names are not tracked
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IProgressMonitor#worked(int)
	 */
	public void worked(int work) {
		this.worked += work;
		setJobProgress();
	}

	protected void setJobProgress() {
		// A total of zero or less, as when beginTask was never called, reports the job as done.
		// Otherwise 25 of 100 units gives 0.25; worked is a float, so the fraction survives the
		// division.
		if (totalWork > 0) {
			job.setProgress((double) (worked / totalWork));
		} else {
			job.setProgress(1);
		}
	}
}
