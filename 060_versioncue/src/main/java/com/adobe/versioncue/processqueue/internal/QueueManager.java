package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.IQueueCommitEvent;
import com.adobe.versioncue.model.asset.events.IQueueEvent;
import com.adobe.versioncue.model.asset.events.IQueueListener;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.adobe.versioncue.processqueue.IQueueManager;
import com.adobe.versioncue.processqueue.IQueueProcessor;
import com.adobe.versioncue.processqueue.ProcessQueueComponent;
import com.adobe.versioncue.processqueue.ProcessQueueException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransaction;
import com.persistence.container.internal.NativeTransactionMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Routes entries to one WorkQueue per processor type id and owns the executor and dispatcher
 * threads. dispatchMap ensures an entry id is queued only once until its commit event arrives;
 * later callers just wait on it.
 */
final class QueueManager implements IQueueManager, IQueueListener
{
  private static final String PROPERTY_POOLSIZE = "poolsize";
  
  private volatile boolean active;
  /**
   * Processor type id to WorkQueue. Guarded by this object's monitor.
   */
  private IntHashMap workQueues = new IntHashMap();
  /**
   * Snapshot of the workQueues values. It is replaced as a whole and never changed in place, so a
   * returned array stays stable.
   */
  private WorkQueue[] registeredQueues = new WorkQueue[0];
  
  /**
   * Entry id to ProcessEntry for entries that are dispatched but not yet committed. Guarded by
   * this object's monitor and cleared per entry in notifyChange.
   */
  private IntHashMap dispatchMap = new IntHashMap();
  private AssetInUseManager assetInUseMgr = new AssetInUseManager();

  private ThreadGroup queueThreads;
  private QueueDispatcher dispatcher;
  /**
   * Live executor threads, counted by executorStarted and executorFinished. stop() blocks until
   * this is zero.
   */
  private volatile int executors = 0;
  
  private final static Status STATUS_OK = new Status("com.adobe.versioncue.processqueue");
  
  // define Comparator for sorting process Entries by PQEntry.getType()
  private static final Comparator PQTYPE_COMPARATOR = new Comparator()
  {
    // Orders entries by getType(). If a ModelException occurs, the pair compares equal, so both
    // keep an arbitrary relative position.
    public int compare(Object a, Object b) 
    {
      int result = 0;
      try
      {
        IPQEntry e1 = (IPQEntry) a; 
        IPQEntry e2 = (IPQEntry) b;
        result = e1.getType().compareTo(e2.getType());
      }
      catch (ModelException me)
      {
        // don't get here
        ProcessQueueComponent.getInstance().getLog().debug(this, "Unexpected Model Exception:", me);
      }

      return result;
    }
  };
  
  QueueManager()
  {
    synchronized (this)
    {
      active = false;
    }
  }
  
  public boolean isActive()
  {
    return active;
  }

  boolean isActive0()
  {
    return active;
  }
  
  /**
   * Does nothing if already active. Queues are marked active before any executor exists, so the
   * first getNextWorkQueue sees them.
   */
  public void start()
  {
    synchronized (this)
    {
      if (active) return;
      active = true;
      for (Iterator it = workQueues.values(); it.hasNext(); )
      {
        WorkQueue wqueue = (WorkQueue) it.next();
        wqueue.start(this);
      }
      
      queueThreads = new ThreadGroup("QueueManager");
      
      // start QueueExecutors
      int executorCount = ProcessQueueComponent.getInstance().getConfigPropertyAsInt(PROPERTY_POOLSIZE, 1);
      // A missing or non-positive "poolsize" still gives one executor; for example, 0 or -3
      // becomes 1.
      executorCount = Math.max(1, executorCount);
      
      for (int i = 0; i < executorCount; i++)
      {
        QueueExecutor exec = new QueueExecutor(this, queueThreads, i);
        // Priority 4 is one below Thread.NORM_PRIORITY, so queue threads yield to normal request
        // threads.
        exec.setPriority(4);
        exec.start();
      }
      
      // and the DispatcherThread
      dispatcher = new QueueDispatcher(this, queueThreads);
      dispatcher.setPriority(4);
      dispatcher.start();
    }
  }

  /**
   * Does nothing if not active. The dispatcher is detached before the queues are stopped, so it
   * stops feeding them while they are purged.
   */
  public void stop()
  {
    synchronized (this)
    {
      if (!active) return;
      active = false;
      dispatcher.detach();
      for (Iterator it = workQueues.values(); it.hasNext();)
      {
        WorkQueue wqueue = (WorkQueue) it.next();
        wqueue.stop(this);
      }
      // Threads blocked in getNextWorkQueue wake up, see active == false and return null once
      // their queues are empty.
      notifyAll();  // wake executors and dispatchers up
      
      // wait for all threads to stop
      while (executors > 0)
      {
        // wait() releases the monitor so executors can enter executorFinished. Interrupts are
        // ignored, and stop returns only when the count is zero.
        try 
        { 
          wait(); 
        } catch (InterruptedException e) {}
      }
    }
  }
  
  /**
   * The dispatcher is assigned only in start(), so this needs start() to have run at least once.
   */
  public boolean pauseQueues()
  {
    return dispatcher.pauseDispatch();
  }
  
  public void resumeQueues()
  {
    dispatcher.resumeDispatch();
  }
  
  /**
   * The first processor registered for a type id wins. A later one with the same id is logged and
   * dropped.
   */
  public void registerProcessors(IQueueProcessor[] p)
  {
    assert p != null : "p!= null";
    
    if (p.length == 0) return;
    synchronized (this)
    {
      for (int i = 0; i < p.length; i++)
      {
        IQueueProcessor processor = p[i];
        int typeId = processor.getProcessorType();
        WorkQueue wqueue = new WorkQueue(this, processor);
        // put() replaces the mapping and returns the previous one. Line 176 puts the original
        // queue back.
        Object oldValue = workQueues.put(typeId, wqueue);
        
        if (oldValue == null)
        {
          // A queue added while the manager runs must be started here; otherwise start() does it.
          if (active)
            wqueue.start(this);
        }
        else
        {
          workQueues.put(typeId, oldValue);
          ProcessQueueComponent.getInstance().getLog().error(this, "Ignored ProcessQueueProcessor '" + processor + "' in preference of '" + ((WorkQueue)oldValue).getProcessor() + "' (typeID=" + typeId + ").");
        }
      }
      
      updateRegisteredQueues();
    }
  }

  // update list of registered queues
  private void updateRegisteredQueues()
  {
    // Must run under this monitor. A new array is built instead of filling the old one, so a
    // snapshot returned earlier never changes.
    assert Thread.holdsLock(this) : "Thread.holdsLock(this)";
    WorkQueue[] queues = new WorkQueue[workQueues.size()];
    Iterator iter = workQueues.values();
    for (int idx = 0; iter.hasNext();)
    {
      queues[idx++] = (WorkQueue) iter.next();
    }
    
    registeredQueues = queues;
  }
  
  public void deregisterProcessors(IQueueProcessor[] p)
  {
    assert p != null : "p!= null";
    
    if (p.length == 0) return;
    
    synchronized (this)
    {
      for (int i = 0; i < p.length; i++)
      {
        IQueueProcessor processor = p[i];
        int typeId = processor.getProcessorType();
        WorkQueue wqueue = (WorkQueue) workQueues.remove(typeId);
        
        // A queue is removed only when it holds the same processor instance (identity). If another
        // processor owns the type id, its queue is put back.
        if (wqueue == null || wqueue.getProcessor() != processor)
        {
          if (wqueue != null)
            workQueues.put(typeId, wqueue);
          
          ProcessQueueComponent.getInstance().getLog().error(this, "ProcessQueueProcessor '" + processor + "' not registered.");
        }
        else
        {
          // stop() also purges the queue's pending work.
          wqueue.stop(this);
        }
      }
      
      updateRegisteredQueues();
    }
  }

  // get list of registered queues
  WorkQueue[] getRegisteredQueues()
  {
    synchronized (this)
    {
      return registeredQueues;
    }
  }

  // get next work queue to execute work from
  // caller must hold this object's monitor
  WorkQueue getNextWorkQueue()
  {
    // Returns the first non-empty queue in map order. It returns null only when no queue has work
    // and the manager is inactive. Otherwise it waits for addWorkEntries or stop to call
    // notifyAll. An interrupt becomes an unchecked exception.
    while (true)
    {
      Iterator wqit = workQueues.values();
      while (wqit.hasNext())
      {
        WorkQueue wqueue = (WorkQueue) wqit.next();
        if (!wqueue.isEmpty())
          return wqueue;
      }
      
      if (!active)
        return null;
      
      try
      {
        wait();
      }
      catch (InterruptedException interruptedexception)
      {
        throw new RuntimeException(interruptedexception.getMessage());
      }
    }
  }
  
  void dispatch(IPQEntry[] entries, WaitLock waitLock) throws ModelException
  {
    // Required because entries[0] is read below.
    if (entries.length == 0) return;

    // sort entries by type 
    // - all entries of the same type may be dispatched at once 
    Arrays.sort(entries, PQTYPE_COMPARATOR);
    
    // dispatch
    ProcessEntry[] prEntries;
    // The array is sorted in place, so the caller's array is reordered. Each run of equal types
    // goes to its queue. For example, types [2,1,2,3] sort to [1,2,2,3]: the loop flushes type 1
    // (offset 0, len 1) and type 2 (offset 1, len 2), and type 3 (offset 3, len 1) is left for the
    // second pass. Entries of an unknown type are only logged and never enter dispatchMap.
    synchronized (this)
    {
      int type0 = entries[0].getType();
      int offset = 0;
      prEntries = null;
      
      // 1st pass
      for (int i = 0; i < entries.length; i++)
      {
        int type1 = entries[i].getType();
      
        if (type0 != type1)
        {
          WorkQueue workQ = (WorkQueue) workQueues.get(type0);
          if (workQ != null)
          {
            prEntries = addDispatchEntries(entries, offset, i-offset, waitLock, false);
            if (prEntries != null)
              addWorkEntries(workQ, prEntries, 0, prEntries.length);
          }
          else
          {
            ProcessQueueComponent.getInstance().getLog().error(this, "No IQueueProcessor for type: " + type0);
          }
          
          offset = i;
          type0 = type1;
        }
      }
      
      // 2nd pass - type0, offset have the proper values
      WorkQueue workQ = (WorkQueue) workQueues.get(type0);
      if (workQ != null)
      {
        prEntries = addDispatchEntries(entries, offset, entries.length-offset, waitLock, false);
        if (prEntries != null)
          addWorkEntries(workQ, prEntries, 0, prEntries.length);
      }
      else
      {
        ProcessQueueComponent.getInstance().getLog().error(this, "No IQueueProcessor for type: " + type0);
      }
    }
  }

  /**
   * Assumes every entry has the given type; this is not checked. Returns false when all entries
   * were already dispatched and only the waiter was attached. An empty array also gives false.
   */
  boolean dispatch(IPQEntry[] entries, int type, WaitLock waitLock) 
    throws ProcessQueueException, ModelException
  {
    synchronized (this)
    {
      WorkQueue workQ = (WorkQueue) workQueues.get(type);
      if (workQ == null)
      {
        throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 1, "No IQueueProcessor for type: " + type));
      }
      
      ProcessEntry[] eList = addDispatchEntries(entries, 0, entries.length, waitLock, false);
      if (eList != null)
      {
        addWorkEntries(workQ, eList, 0, eList.length);
        return true;
      }
    }
    
    return false;
  }
  
  // add dispatch entries to Dispatch Map
  // returns ProcessEntries for all entries that should be processed
  // these really went into the Map
  private ProcessEntry[] addDispatchEntries(IPQEntry[] entries, int offset, int len, WaitLock lock, boolean forSync) throws ModelException
  {
    // The caller must hold this monitor. Entries already in the map get the lock added as a
    // waiter, unless this is a sync call that can claim the entry with trySetInProgress. New sync
    // entries carry no lock because the calling thread runs them itself. Returns null when nothing
    // new was claimed.
    IntHashMap dispatched = dispatchMap;
    ArrayList processEList = new ArrayList();
    
    // Walks the range backwards, so the returned array is in reverse input order.
    for (int i = offset+len-1; i >= offset; --i)
    {
      Integer eid = entries[i].getId();
      ProcessEntry oldEntry = (ProcessEntry) dispatched.get(eid);

      if (oldEntry != null)
      {
        if (forSync && oldEntry.trySetInProgress())
        {
          processEList.add(oldEntry);
        }
        else
        {
          oldEntry.addWaiter(lock);
        }
      }
      else
      {
        ProcessEntry entry = new ProcessEntry(entries[i], forSync ? null : lock, forSync);
        dispatched.put(eid, entry);
        processEList.add(entry);
      }
    }
    
    int size = processEList.size();
    return size > 0 ? (ProcessEntry[]) processEList.toArray(new ProcessEntry[size]) : null;
  }
  
  /**
   * Splits len entries into at most `parallel` chunks that share the array, with the first
   * `surplus` chunks one entry longer. Example: len 7, parallel 3 gives perEntry 2 and surplus 1,
   * so chunks [4..6], [2..3], [0..1]. With len 2 and parallel 3 there are two chunks of 1.
   * getParallelCount() must be at least 1, because 0 throws ArithmeticException.
   */
  private synchronized void addWorkEntries(WorkQueue wQueue, ProcessEntry[] entries, int offset, int len)
  {
    int parallel = wQueue.getProcessor().getParallelCount();
    int perEntry = len / parallel;
    int surplus = len % parallel;

    while (len > 0)
    {
      int workLen = perEntry;
      if (surplus > 0)
      { 
        // distribute remainder
        workLen++;
        surplus--;
      }
      
      len -= workLen;
      WorkEntry work = new WorkEntry();
      work.init(entries, offset+len, workLen, null);
      wQueue.addWork(work);
    }
    
    // wake up executors
    notifyAll();
  }
  
  // number of entries that still need work; currently all of them are kept
  int purgeDispatchEntries(ProcessEntry[] entries, int offset, int length)
  {
    int len = length;
    
    return len;
  }
  
  /**
   * Add a process queue entry using the processor registered for the given type.
   * 
   * Returns an IPQEntry object that is OK to use.
   * 
   * @pre context != null;
   * @pre data != null;
   * 
   * @post returns a non null valid IQueueEntry.
   */
  public IPQEntry addPQEntry(IProcessContext context, IAssetVersion data, int type) 
    throws ProcessQueueException
  {
    // get default processor for this type   
    WorkQueue queue = null;
    // find the correct queue processor instance
    synchronized (this)
    {
      // The monitor is held only for the lookup. The PQFactory calls run without it.
      queue = (WorkQueue)workQueues.get(type);
    }

    if (queue != null)
      return addPQEntry(context, data, queue.getProcessor());

    throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 1, "No IQueueProcessor for type: "+type));
  }
  
  /**
   * Returns the existing entry for this asset and type if one exists, so repeated adds reuse it.
   * The context must carry an IUser under IUser.class, whose name goes to PQFactory.create.
   */
  public IPQEntry addPQEntry(IProcessContext context, IAssetVersion data, IQueueProcessor p)
    throws ProcessQueueException
  {
    assert context != null : "context != null";
    assert data != null : "data != null";
    assert p != null : "p != null";
    
    try 
    {
      // reuse an existing entry or construct an IPQEntry using PQFactory.create()
      
      int type = p.getProcessorType();
      IPQEntry entry = PQFactory.findByAssetAndType(data, type);
      if (entry != null)
      {
        return entry;
      }
      else
      {
        return PQFactory.create(data, p.getProcessorType(), p.getName(), p.getDefaultPriority(), ((IUser)context.getAttribute(IUser.class)).getName());
      }
    } 
    catch (ModelException me) 
    {
      throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 2, "Error creating IPQEntry", me));
    }
  }
  
  /**
   * Process all outstanding entries from the queue for the specified object
   * and types. This call will block until all previously queued
   * items have been processed.
   */
  public void processAllForAsset(IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException
  { 
    // No status collection, so waitForEntries returns null.
    WaitLock waiter = new WaitLock(false);
    NativeTransaction tx = null;
    
    try
    {
      // first we have to put the active dispatchers on hold
      pauseQueues();
      
      // need to detach transaction as caller may be in transaction context
      tx = detachTransaction();
      
      IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return;
      }
      
      // dispatch all entries
      dispatch(entries, waiter);
      
      // report results
      waiter.waitForEntries();
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during processAllForAsset.", e));
    }
    finally
    {
      // The finally block runs on the early return and on failure too, so the transaction is
      // always reattached and dispatch resumed. Passing null is a no-op.
      attachTransaction(tx);
      // now we can let the active dispatchers do all those other things...
      resumeQueues();
    }
  }

  /**
   * Process all outstanding entries from the queue for a specified pq processor type. 
   * This will block until all previously queued items have been processed.
   */
  public void processAllForType(int jobType) throws ProcessQueueException
  {
    WaitLock waiter = new WaitLock(false);
    NativeTransaction tx = null;
    
    try
    {
      pauseQueues();

      // need to detach transaction as caller may be in transaction context
      tx = detachTransaction();

      // process all please
      IPQEntry[] entries = PQFactory.findByType(jobType);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return;
      }
      
      // dispatch all entries
      dispatch(entries, jobType, waiter);
      
      // report results
      waiter.waitForEntries();
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during processAllForType.", e));
    }
    finally
    {
      attachTransaction(tx);
      // OK, we can resume the async dispatchers now
      resumeQueues();
    }
  }
  
  /**
   * Unclaimed entries run on the calling thread. Entries already running elsewhere are then waited
   * for, and their statuses are merged. Unlike processAllForAsset, no transaction is detached
   * here.
   */
  public IStatus processAllForAssetSync(IProcessContext context, IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException
  { 
    ICompositeStatus status = null;
    WaitLock waiter = new WaitLock(true);
    
    try
    {
      // first we have to put the active dispatchers on hold
      pauseQueues();

      IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return STATUS_OK;
      }
      
      // dispatch all entries and enable SYNC processing
      ProcessEntry[] eList;
      synchronized (this)
      {
        // addDispatchEntries requires this monitor. processEntries below runs without it.
        eList = addDispatchEntries(entries, 0, entries.length, waiter, true);
      }
      
      if (eList != null)
        status = QueueExecutor.processEntries(context, this, eList, 0, eList.length);
      
      // add any dispatched entries that were not part of our work
      IStatus waited = waiter.waitForEntries();
      // WaitLock(true) always returns a non-null CompositeStatus, so this return and the merge
      // below never see null.
      if (status == null)
        return waited;
      status.merge(waited.getChildren());
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during processAllForAsset.", e));
    }
    finally
    {
      // now we can let the active dispatchers do all those other things...
      resumeQueues();
    }
    
    return status;
  }

  public IStatus processAllForTypeSync(IProcessContext context, int jobType) throws ProcessQueueException
  { 
    ICompositeStatus status = null;
    WaitLock waiter = new WaitLock(true);
    
    try
    {
      // first we have to put the active dispatchers on hold
      pauseQueues();
      
      // process all please
      IPQEntry[] entries = PQFactory.findByType(jobType);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return STATUS_OK;
      }
      
      // dispatch all entries and enable SYNC processing
      ProcessEntry[] eList;
      synchronized (this)
      {
        // addDispatchEntries requires this monitor.
        eList = addDispatchEntries(entries, 0, entries.length, waiter, true);
      }
      
      if (eList != null)
        status = QueueExecutor.processEntries(context, this, eList, 0, eList.length);
      
      // add any dispatched entries that were not part of our work
      IStatus waited = waiter.waitForEntries();
      if (status == null)
        return waited;
      status.merge(waited.getChildren());
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during processAllForType.", e));
    }
    finally
    {
      // now we can let the active dispatchers do all those other things...
      resumeQueues();
    }
    
    return status;
  }
  
  /**
   * Dispatche all outstanding entries from the queue having the specified object
   * and job types. Queue processing is not guaranteed to happen yet those
   * entries are to be dequeued and processed at some time. 
   * 
   * @param data
   * @param jobTypes
   * @throws ProcessQueueException
   */
  public void dispatchAllForAsset(IAssetVersion[] data, int[] jobTypes) throws ProcessQueueException
  { 
    try
    {
      IPQEntry[] entries = PQFactory.findByAssetAndType(data, jobTypes);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return;
      }
      
      // dispatch all entries
      dispatch(entries, null);
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during dispatchAllForAsset.", e));
    }
  }

  /**
   * Dispatche all outstanding entries from the queue having the specified job type. 
   * Queue processing is not guaranteed to happen yet those entries are to be dequeued 
   * and processed at some time. 
   * 
   * @param jobType
   * @throws ProcessQueueException
   */
  public void dispatchAllForType(int jobType) throws ProcessQueueException
  { 
    // Same as dispatchAllForAsset but selects by type. Unknown types are only logged inside
    // dispatch.
    try
    {
      IPQEntry[] entries = PQFactory.findByType(jobType);
      
      if (entries.length == 0)
      {
        // early termination - no new work to be done
        return;
      }
      
      // dispatch all entries
      dispatch(entries, null);
    }
    catch(Exception e)
    {
       throw new ProcessQueueException(new Status("com.adobe.versioncue.processqueue", 4, 3, "Error during dispatchAllForType.", e));
    }
  }
  
  AssetInUseManager getAssetInUseMgr()
  {
    return assetInUseMgr;
  }
  
  /**
   * Returns the live map, not a copy. Callers must hold this monitor while using it.
   */
  IntHashMap getWorkQueueMap()
  {
    return workQueues;
  }
  
  IQueueProcessor getProcessorForType(int typeId)
  {
    WorkQueue wq = (WorkQueue)workQueues.get(typeId);
    return wq != null ? wq.getProcessor() : null;
  }
  
  ThreadGroup getThreadGroup()
  {
    // Null until start() has run.
    return queueThreads;
  }
  
  // IQueueListener.notifyChange
  public void notifyChange(IQueueEvent event) throws BauhausException
  {
    // Only commit events matter. Removal and finished() happen under the monitor, so a concurrent
    // dispatch either attaches its waiter before finished() or does not find the entry and queues
    // a new one.
    IPQEntry e = event.getQueueEntry();
    if (event instanceof IQueueCommitEvent)
    {
      synchronized (this)
      {
        ProcessEntry pe = (ProcessEntry) dispatchMap.remove(e.getId());
        // Commits for entries that were never dispatched here are ignored.
        if (pe != null)
          pe.finished(e.getProcessStatus());
      }
    }
  }
  
  private boolean hasTransaction()
  {
    try
    {
      // Only a nesting count of exactly 1 counts. Nested or absent transactions, and a
      // ContainerException, all give false and leave the transaction attached.
      return (NativeTransactionMgr.getInstance().getNestingCount() == 1);
    }
    catch (ContainerException e)
    {
      return false;
    }
  }
  
  /** 
   * Detach current transaction
   * 
   * @return current transaction or null.
   */
  private NativeTransaction detachTransaction()
  {
    // On failure the error is logged and null is returned, so attachTransaction does nothing
    // later.
    if (!hasTransaction()) return null;
    NativeTransaction tx = null;
    
    try
    {
      tx = NativeTransactionMgr.getInstance().detachNativeTransaction();
    }
    catch (ContainerException e)
    {
      ILog log = ProcessQueueComponent.getInstance().getLog();
      log.fatal(this, "Caught exception.", e);
    }
    return tx;
  }
  
  /**
   * Context restore for transactions.
   * 
   * @param tx transaction to attach to the current thread
   */
  private void attachTransaction(NativeTransaction tx)
  {
    if (tx != null)
    {
      try
      {
        NativeTransactionMgr.getInstance().attachNativeTransaction(tx, 0);
      }
      catch (ContainerException e)
      {
        ILog log = ProcessQueueComponent.getInstance().getLog();
        log.fatal(this, "Caught exception.", e);
      }
    }
  }

  // called by executors when they die
  synchronized void executorFinished(QueueExecutor executor)
  {
    // Wakes stop(), which waits for this count to reach zero.
    executors--;
    notifyAll();
  }
  
  // called by executors as they start running
  synchronized void executorStarted(QueueExecutor executor)
  {
    // Paired with executorFinished. Both update the count under this monitor.
    executors++;
  }  
}
