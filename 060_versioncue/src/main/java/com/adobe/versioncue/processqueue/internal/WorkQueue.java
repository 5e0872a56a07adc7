package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.processqueue.IQueueProcessor;

/**
 * A queue of ProcessEntry instances to dispatch for a given
 * ProcessQueue processor to a number of QueueExecutor
 * threads. One should be able to insert items into the queue
 * and about the same amount of fetchers should be able to have a gain
 * on the item to process it.
 */
final class WorkQueue 
{
  /**
   * Has no locking of its own. addWork and purge are reached here only under the QueueManager
   * monitor.
   */
  private final QueueManager mgr;
  private final IQueueProcessor processor;
  
  // dispatch queue properties
  private boolean active;
  private int executorCt;
  private WorkEntry toBeDone;
  private long maxID;
  /**
   * Starts at processor.getMaxAssigned(), drops by each added chunk's length and rises on release
   * and purge. addWork does not check it, so it can go negative.
   */
  private int freeSlots;
  
  WorkQueue(QueueManager qmgr, IQueueProcessor queueProcessor)
  {
    mgr = qmgr;
    active = false;
    processor = queueProcessor;
    toBeDone = null;
    maxID = 0;
    freeSlots = processor.getMaxAssigned();
  }
  
  IQueueProcessor getProcessor()
  {
    return processor;
  }
  
  void start(QueueManager mgr)
  {
    active = true;
  }
  
  void stop(QueueManager mgr)
  {
    active = false;
    // Pending work is purged after active is cleared.
    purge(mgr);
  }

  //purge list - update per item and repack list
  void purge(QueueManager mgr)
  {
    WorkEntry last = null;
    WorkEntry w = toBeDone;

    // Chunks purged down to zero entries are unlinked. Slots given back equal the entries removed;
    // for example, a chunk of 3 kept at 1 adds 2.
    while (w != null)
    {
      ProcessEntry[] entries = w.getWork();
      int offset = w.getOffset();
      int length = w.getLength();
      
      length = mgr.purgeDispatchEntries(entries, offset, length);
      
      // adjust free slot count
      freeSlots = freeSlots + w.getLength() - length;
      
      if (length > 0)
      {
        // okay move to next
        w.setData(entries, offset, length);
        last = w;
        w = w.getNextEntry();
      }
      else
      {
        // is there still a previous entry
        w = w.getNextEntry();
        if (last == null)
        {
          toBeDone = w;
        }
        else
        {
          last.setNextEntry(w);
        }
      }
    }
  }
  
  // will return a WorkEntry from the toBeDone list
  WorkEntry gain()
  {
    // toBeDone must be non-null; callers check isEmpty first. Taking from the head makes the list
    // LIFO: the chunk added last runs first.
    executorCt++;
    WorkEntry work = toBeDone;
    toBeDone = work.setNextEntry(null);
    return work;
  }

  // add work to the front of the toBeDone list
  void addWork(WorkEntry work)
  {
    // Prepends the chunk. The chunks from addWorkEntries end up with the lowest offsets first.
    freeSlots -= work.getLength();
    work.setNextEntry(toBeDone);
    toBeDone = work;
  }
  
  // return true if there is no pending work
  boolean isEmpty()
  {
    return toBeDone == null;
  }
  
  // caller is not running any entries anymore
  void release(WorkEntry work)
  {
    // Gives back the chunk's slots and undoes the executorCt++ from gain().
    freeSlots += work.getLength();
    if (freeSlots > 0)
    {
      // TODO - wake up waiters
    }
    
    executorCt--;
  }
  
  // update maximum ID
  void setMaxID(long id)
  {
    // maxID only grows; a smaller id leaves it unchanged.
    this.maxID = maxID > id ? maxID : id; 
  }
  
  long getMaxID()
  {
    return maxID;
  }

  public String toString()
  {
  	return new StringBuffer().append("WorkQueue<").append(processor).append(">").toString();
  }
}
