package com.adobe.drive.core.progress;

/**
 * A default progress monitor that does nothing. It is intended to be used as a
 * default monitor by long-running operations so that monitor does not need to
 * be null checked.
 * 
 * 
 */
class NullProgressMonitor implements IProgressMonitor {

	@Override
	public void beginTask(final String name, final int totalWork) {
		// Nothing to do

	}

	@Override
	public void done() {
		// Nothing to do

	}

	@Override
	public void internalWorked(final double work) {
		// Nothing to do

	}

	@Override
	public boolean isCanceled() {
		// Never reports cancellation, and setCanceled is ignored, so cancellation cannot be
		// requested through this monitor.
		return false;
	}

	@Override
	public void setCanceled(final boolean canceled) {
		// Nothing to do

	}

	@Override
	public void setTaskName(final String name) {
		// Nothing to do

	}

	@Override
	public void worked(final int work) {
		// Nothing to do

	}

}
