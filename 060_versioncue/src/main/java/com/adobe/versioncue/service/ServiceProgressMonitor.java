package com.adobe.versioncue.service;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A progress monitor class that assists us in tracking the progress of
 * operations we perform in the service. Delegates to another progress monitor
 * for traditional feedback, but also broadcasts the server state.
 */
public class ServiceProgressMonitor implements IProgressMonitor {
	private IProgressMonitor delegate;
	private int totalWork;
	private double worked;
	private String taskName;

	public ServiceProgressMonitor(IProgressMonitor theDelegate)
	{
		delegate = theDelegate;
	}

	public void beginTask(final String taskName, final int totalWork) {
		delegate.beginTask(taskName, totalWork);
		this.taskName = taskName;
		this.totalWork = totalWork;
		ServiceCtl.broadcastServerState(1, taskName, 0);
	}

	public void done() {
		delegate.done();
		// Completion is broadcast with no task name and zero progress.
		ServiceCtl.broadcastServerState(2, null, 0);
	}

	public boolean isCanceled() {
		return delegate.isCanceled();
	}

	public void setCanceled(boolean canceled) {
		delegate.setCanceled(canceled);
	}

	public void setTaskName(String taskName) {
		delegate.setTaskName(taskName);
		// The new name is not broadcast until the next worked call.
		this.taskName = taskName;
	}

	/**
	 * Subtasks go to the delegate but are not broadcast.
	 */
	public void subTask(String name) {
		delegate.subTask(name);
	}

	public void worked(int work) {
		// Delegate
		delegate.worked(work);
		
		// Our bookkeeping
		worked += work;

		// Notify observers
		ServiceCtl.broadcastServerState(1, taskName, calculateProgress());
	}

	public void internalWorked(double work) {
		// Delegate
		delegate.internalWorked(work);
		
		// Our bookkeeping
		worked += work;

		// Notify observers
		ServiceCtl.broadcastServerState(1, taskName, calculateProgress());
	}

	// Fraction of the total work done so far
	private double calculateProgress()
	{
		double p = worked;
		// Not clamped. For example, 30 of 120 gives 0.25, over-reporting exceeds 1, and an
		// unknown or zero totalWork gives 0.
		if (totalWork <= 0) {
			return 0;
		}
		p /= totalWork;
		return p;
	}
}
