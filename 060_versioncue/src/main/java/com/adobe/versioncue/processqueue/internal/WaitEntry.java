package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.IStatus;

/**
 * IWaitEntry to be used by callees to attach to an
 * objects ProcessEntry to wait for data to be processed.
 * This is a single linked list.
 */
final class WaitEntry
{
  private final WaitLock process;
  private WaitEntry nextEntry;
  
  /**
   * Raises the lock's count. Every WaitEntry must be dismissed, or waitForEntries never returns.
   */
  WaitEntry(WaitLock p, WaitEntry next)
  {
    nextEntry = next;
    process = p;
    p.addEntry();
  }

  // next is returned
  WaitEntry dismiss(IStatus status)
  {
    // Reports the status, unlinks this node and hands back the remaining chain.
    process.removeEntry(status);
    return setNextEntry(null);
  }
  
  WaitEntry setNextEntry(WaitEntry next)
  {
    WaitEntry oldNext = nextEntry;
    nextEntry = next;
    return oldNext;
  }
  
  WaitEntry getNextEntry()
  {
    return nextEntry;
  }
}
