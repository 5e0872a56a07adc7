package com.adobe.drive.core.progress;

/**
 * The progress monitor that scales and reports to its parent.
 * 
 */
class SubProgressMonitor implements IProgressMonitor {
	private final IProgressMonitor parentMonitor;
	private final int parentWork;

	private int nestingCount;
	private double scale;
	private double sentToParent;

	/**
	 * Constructs new sub progress monitor that will report to given parent.
	 * <code>parentWork</code> is the number of units of work in the parent
	 * monitor which are to be allocated to this monitor during its lifetime.
	 * 
	 * @param theMonitor
	 * @param theParentWork
	 */
	SubProgressMonitor(final IProgressMonitor theMonitor, final int theParentWork) {
		assert theMonitor != null : "theMonitor != null";
		this.parentMonitor = theMonitor;
		this.parentWork = theParentWork;
	}

	/* inherit javadoc */
	public void beginTask(final String taskName, final int totalWork) {
		// Only the outermost beginTask sets the scale; nested calls only count depth. Until then
		// the scale is 0 and reported work is dropped.
		if (this.nestingCount++ > 0) {
			return;
		}

		// With parentWork 50 and totalWork 200, the scale is 0.25, so worked(4) sends 1 unit to
		// the parent. Zero totalWork gives an infinite scale, and the first positive work is then
		// capped at the full parentWork.
		this.scale = (double) this.parentWork / totalWork;
		if (taskName != null) {
			this.parentMonitor.setTaskName(taskName);
		}
	}

	/* inherit javadoc */
	public void done() {
		// A done without a matching beginTask is ignored. Only the outermost done flushes.
		if (this.nestingCount == 0 || --this.nestingCount > 0) {
			return;
		}
		// Free outstanding work by sending leftover to parent.
		final double remainingWork = this.parentWork - this.sentToParent;
		if (remainingWork > 0.0) {
			this.parentMonitor.internalWorked(remainingWork);
		}
	}

	/* inherit javadoc */
	public boolean isCanceled() {
		return this.parentMonitor.isCanceled();
	}

	/* inherit javadoc */
	public void setCanceled(final boolean canceled) {
		this.parentMonitor.setCanceled(canceled);
	}

	/* inherit javadoc */
	public void setTaskName(final String taskName) {
		if (taskName != null) {
			this.parentMonitor.setTaskName(taskName);
		}
	}

	/* inherit javadoc */
	public void worked(final int work) {
		this.internalWorked(work);
	}

	/* inherit javadoc */
	public void internalWorked(final double work) {
		double scaledWork = work * this.scale;
		if (scaledWork + this.sentToParent > this.parentWork) {
			// Do not allow the sentToParent to exceed the parentWork.
			// This can
			// occur on operations that initially underestimate
			// their work.
			scaledWork = this.parentWork - this.sentToParent;
		}
		// Zero or negative amounts never reach the parent.
		if (scaledWork > 0.0) {
			this.parentMonitor.internalWorked(scaledWork);
			this.sentToParent += scaledWork;
		}
	}
}
