/*
 * Turns byte counts reported by a progress stream into ticks on a monitor, dividing by the same
 * scale that sized that monitor. updateTotalSize is ignored.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.adep.util.ProgressObserver;
import com.adobe.drive.core.progress.IProgressMonitor;

class CheckInProgressObserver implements ProgressObserver {

	private IProgressMonitor monitor = null;
	private int scale = 1;
	
	public CheckInProgressObserver(IProgressMonitor monitor, int scale) {
		
		this.monitor = monitor;
		this.scale = scale;
	}

	@Override
	public void worked(int bytes) {
		// Integer division drops remainders, so with scale 4 a 3-byte read adds nothing. Counts of
		// zero or below are skipped.
		if (bytes > 0) monitor.worked((int)(bytes / scale));		
	}
	
	@Override
	public void updateTotalSize(long totalSize) {
	}
	
}
