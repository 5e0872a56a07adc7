/*
 * Turns byte counts reported during a version promotion into monitor work units over an
 * Integer.MAX_VALUE range.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.adep.util.ProgressObserver;
import com.adobe.drive.core.progress.IProgressMonitor;

class PromoteVersionProgressObserver implements ProgressObserver {
  private IProgressMonitor monitor = null;
  private long totalSize = 0;
  private double scaleFactor = 0;

  public PromoteVersionProgressObserver(IProgressMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public void worked(int sizeInOctets) {
    if(sizeInOctets != -1) {
      // Example: a total of 1000 bytes gives a factor of about 2147483.647, so 500 bytes reports
      // 1073741823 units. A value of -1 is ignored.
      int done = (int)(sizeInOctets * this.scaleFactor);
      this.monitor.worked(done);
    }
  }

  @Override
  public void updateTotalSize(long sizeInOctets) {
    this.totalSize = sizeInOctets;
    this.scaleFactor = (double) Integer.MAX_VALUE / this.totalSize;
  }
}
