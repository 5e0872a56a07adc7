package com.adobe.drive.connector.cmis.handler;

import com.adobe.drive.connector.adep.util.ProgressObserver;
import com.adobe.drive.core.progress.IProgressMonitor;

class CopyProgressObserver implements ProgressObserver 
{
  private IProgressMonitor monitor = null;
  private int totalTicks = 0;
  private long size = 0;
  private int scale = 1;
 
  /**
   * The loop doubles scale while halving the size until the size fits in an int. For
   * example, 5,000,000,000 gives scale 4.
   */
  public CopyProgressObserver(IProgressMonitor monitor, int totalTicks, long size)
  {
    this.monitor = monitor;
    this.size = size;
    this.totalTicks = totalTicks;
    // Find a power-of-two scale that brings the size into int range
    while (this.size > Integer.MAX_VALUE)
    {
      scale *= 2;
      this.size /= 2;
    }
  }

  public void worked(int worked)
  {
    // Convert the reported amount into monitor ticks; -1 is ignored
    if (worked != -1)
    {
      // Ticks are totalTicks times worked / size, with worked first divided by scale. For example,
      // 100 ticks, size 1000 and worked 250 give 25.
      int done = (int) ((double)totalTicks / size * (worked / scale));
      monitor.worked(done);
    }
  }

  /**
   * Later changes to the total size are ignored.
   */
  public void updateTotalSize(long size)
  {
  }
}
