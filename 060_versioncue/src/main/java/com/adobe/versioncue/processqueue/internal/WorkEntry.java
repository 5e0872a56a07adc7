package com.adobe.versioncue.processqueue.internal;

/**
 * A subarray of a number of entries that have to be processed.
 * This is a single linked list.
 */
final class WorkEntry
{
  /**
   * View of work[offset .. offset+length-1]. The array is shared with the other chunks cut from
   * it.
   */
  private ProcessEntry[] work;
  private int offset;
  private int length;
  private WorkEntry moreWork;

  WorkEntry()
  {
  }
  
  void init(ProcessEntry[] work, int offset, int length, WorkEntry next)
  {
    setData(work, offset, length);
    moreWork = next;
  }
  
  void setData(ProcessEntry[] work, int offset, int length)
  {
    this.work = work;
    this.offset = offset;
    this.length = length;
  }

  /**
   * Clears the link too, so the object can be reused through init().
   */
  void reset()
  {
    work = null;
    offset = 0;
    length = 0;
    moreWork = null;
  }
  
  ProcessEntry[] getWork()
  {
    return work;
  }
  
  int getOffset()
  {
    return offset;
  }
  
  int getLength()
  {
    return length;
  }

  // return previous next entry
  WorkEntry setNextEntry(WorkEntry next)
  {
    WorkEntry oldNext = moreWork;
    moreWork = next;
    return oldNext;
  }

  WorkEntry getNextEntry()
  {
    return moreWork;
  }
}
