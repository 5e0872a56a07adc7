package com.adobe.drive.core.progress;

/**
 * Factory for progress monitors.
 * 
 */
public class ProgressMonitorFactory {

	/**
	 * One shared instance serves all callers because the monitor keeps no state.
	 */
	private static final IProgressMonitor NULL_PROGRESS_MONITOR = new NullProgressMonitor();

	private ProgressMonitorFactory() {
		// A Factory without an instance
	}

	/**
	 * Creates a child progress monitor for the provided parent.
	 * 
	 * @param parent
	 *            progress monitor that reports to
	 * @param work
	 *            units of work in the parent allocated to the child
	 * @return created child monitor
	 */
	public static IProgressMonitor createMonitor(final IProgressMonitor parent,
			final int work) {
		// The parent must not be null. The child passes at most work units to it in total.
		return new SubProgressMonitor(parent, work);
	}

	/**
	 * 
	 * @return a null progress monitor
	 */
	public static IProgressMonitor getNullProgressMonitor() {
		return NULL_PROGRESS_MONITOR;
	}
}
