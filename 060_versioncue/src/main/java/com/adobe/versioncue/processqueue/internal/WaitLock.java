package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IStatus;

/**
 * This represents a dispatch call that started a number
 * work entries. If an instance of WaitLock is used as
 * a parameter for the dispatch methods one may wait
 * for the dispatched entries to finish.
 * 
 * It also collects Status objects from processors.
 */
final class WaitLock
{
  /**
   * Null when constructed with saveStatus == false.
   */
  private ICompositeStatus status;
  /**
   * Number of WaitEntry objects not yet dismissed. The waiter is woken when this reaches zero.
   */
  private int entryCt = 0;

  /**
   * Creates a new WaitLock with or without status tracking.
   * Status tracking should be switched on if if a merged status
   * of all processors that processed the WaitLocks entries is
   * requested.
   * @param saveStatus - if true a single status collecting the statuses of all processor status' will be returned.
   */
  WaitLock(boolean saveStatus)
  {
    if (saveStatus)
      status = new CompositeStatus("com.adobe.versioncue.processqueue", 0, "");
  }
  
  // inc entry count
  void addEntry()
  {
    entryCt++;
  }
  
  // dec entry count and merge the given status
  void removeEntry(IStatus s)
  {
    // Merged only when status tracking is on and the processor reported a status.
    if (s != null && status != null)
      status.merge(s);

    if (--entryCt == 0)
    {
      // wake up
      synchronized (this)
      {
        // notify() is enough because a WaitLock has one waiter.
        this.notify();
      }
    }
  }

  /**
   * Wait for entries to finish processing. Note WaitLocks are singular
   * use objects. One must not wait on them more than once.
   * @return status - may be null if no status was requested in constructor.
   */
  synchronized IStatus waitForEntries() throws InterruptedException
  {
    // Returns at once when nothing was attached or everything has already finished.
    while (entryCt > 0)
      this.wait();
    
    return status;
  }
}
