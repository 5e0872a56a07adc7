/*
 * Runs jobs on a fixed-size thread pool with a bounded queue and tracks them in a synchronized map
 * keyed by job id. Asynchronous callers block on the job's monitor until jobFinished wakes them or
 * the timeout ends, then read a status through getJobStatus. getJobStatus removes a job from the
 * map once it reports the job complete. After an asynchronous run, a single cleaner thread removes
 * the entry about 15 seconds later if it is still there. setInitializationData must run first,
 * because initialize creates the map and the pools that every other method uses.
 */
package com.adobe.versioncue.controller.core.job;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IConstants;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IJobStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.persistence.PersistenceComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

/**
 * The <tt>JobHandler</tt> class implements the <tt>IJobHandler</tt> interface. It can be
 * called asynchronous and synchronous for non-blocking and blocking <tt>IJob</tt> executions.
 */
public class JobHandler
   implements  IJobHandler, IExecutableExtension
{
   /**
    * Each key is read as an attribute of the configuration element and, prefixed with the handler
    * name and '-', as a config property.
    */
   private final static String KEY_JOB_WAIT_TIMEOUT = "jobWaitTimeout";
   private final static int DEFAULT_JOB_WAIT_TIMEOUT     = 3000;

   private final static String KEY_JOB_EXECUTORS = "jobExecutors";
   private final static int DEFAULT_JOB_EXECUTORS = 5;

   private final static String KEY_JOB_BACKLOG = "jobBackLog";
   private final static int DEFAULT_JOB_BACKLOG = 10;

   /**
    * A single shared instance is thrown by the blocked-execution handler, so the identity check in
    * executeJobAsynchron can tell a full queue from any other runtime exception.
    */
   private static final RuntimeException JOB_ABORTED_EXCEPTION = new RuntimeException();

   private String name;
   private Map jobMap;
   private PooledExecutor pool;
   private PooledExecutor oldJobCleaner;
   /**
    * This is the wait that the three-argument executeJobAsynchron uses when it is called from the
    * two-argument form.
    */
   private long waitTimeout = DEFAULT_JOB_WAIT_TIMEOUT;

   public void setInitializationData(IConfigurationElement config, String propertyName, Object data)
      throws CoreException
   {
      int backlog = DEFAULT_JOB_BACKLOG;
      // A missing or non-numeric attribute leaves the default in place; initialize may still
      // override the value from config properties.
      if (config.getAttribute(KEY_JOB_BACKLOG)!=null) {
         try
         {
            backlog = Integer.parseInt(config.getAttribute(KEY_JOB_BACKLOG));
         }
         catch (NumberFormatException e)
         {
            // ignore and take default
         }
      }
      int executors = DEFAULT_JOB_EXECUTORS;
      if (config.getAttribute(KEY_JOB_EXECUTORS)!=null) {
         try
         {
            executors = Integer.parseInt(config.getAttribute(KEY_JOB_EXECUTORS));
         }
         catch (NumberFormatException e)
         {
            // ignore and take default
         }
      }
      // The name becomes the prefix of the property keys and part of the thread names.
      String theName = config.getAttribute("name");
      initialize(theName,backlog,executors);
   }

   public String getName()
   {
      return name;
   }

   /**
    * Returns all running Jobs of this <tt>JobHandler</tt>.
    */
   public IJob[] getRunningJobs(IProcessContext context)
   {
      // Iterating a synchronized map's values requires holding the map's own lock, or a concurrent
      // put or remove could break the iteration.
      synchronized (jobMap)
      {
         List result = new ArrayList(jobMap.size());
         Iterator it = jobMap.values().iterator();
         while (it.hasNext())
         {
            IJob job = (IJob) it.next();
            if (!job.isComplete())
            {
               result.add(job);
            }
         }

         IJob[] jobs = (IJob[]) result.toArray(new IJob[result.size()]);
         return jobs;
      }
   }

   /**
    * Returns an unmodifiable Map of all Jobs handled by this <tt>JobHandler</tt>.
    */
   public Map getJobMap()
   {
      synchronized (jobMap)
      {
         // The copy is taken under the lock, so later changes to the job map do not show in the
         // returned map.
         return Collections.unmodifiableMap(new HashMap(jobMap));
      }
   }

   /**
    * Returns a <tt>IJobStatus</tt> object for an <tt>IJob</tt> id. If the <tt>IJob</tt> is already
    * finished then the job will be removed from the job map.
    */
   public IJobStatus getJobStatus(IProcessContext context, Integer jobId)
   {
      assert jobId != null : "jobID != null";

      IJobStatus result = null;
      IJob job = (IJob) jobMap.get(jobId);
      if (job == null)
      {
         result =    new JobStatus(
            "com.adobe.versioncue.controller.core",
            4,
            IConstants.JobHandling.JobNotFound.ERR_CODE,
            ControllerCore.getInstance().getLocMessage(
               context.getClientLocale(),
               IConstants.JobHandling.JobNotFound.LOC_ID,
               new Object[]{jobId}
            ),
            null,
            false
          );
      }
      else
      {
         if (job.isComplete())
         {
            // A completed job is reported only once; a second call with the same id gets a
            // job-not-found status.
            jobMap.remove(jobId);
            Throwable jobException = job.getException();

            if (jobException == null)
            {
               result = new JobStatus("com.adobe.versioncue.controller.core", job, true);
            } else {
               // A failed job gets severity 4 and code 99, the same value as SystemError.CODE,
               // with the exception text as its message.
               result = new JobStatus("com.adobe.versioncue.controller.core", 4, 99, jobException.toString(), job, true);
               result.setJobException(jobException);
            }
            result.setPayload(job);
         }
         else
         {
            // An unfinished job gets severity 0 with the Pending code, so the caller can poll
            // again with the same id.
            result = new JobStatus(
               "com.adobe.versioncue.controller.core",
               0,
               IConstants.JobHandling.Pending.CODE,
               ControllerCore.getInstance().getLocMessage(
                  context.getClientLocale(), IConstants.JobHandling.Pending.LOC_ID
               ),
               job,
               false
            );
            result.setPayload(job);
         }
      }
      return result;
   }

   /**
    * This method call aborts a running <tt>IJob</tt> object.
    *
    * @throws BauhausException if no job with the given id is known.
    */
   public void abortJob(IProcessContext context, Integer jobId) throws BauhausException
   {
      assert jobId != null : "jobID != null";
      // An unknown or already removed id throws; a known job blocks here for up to
      // Job.ABORT_TIMEOUT while it stops.
      IJob job = (IJob) jobMap.get(jobId);
      if (job == null)
      {
         throw new BauhausException(
            new JobStatus(
               "com.adobe.versioncue.controller.core",
               4,
               IConstants.JobHandling.JobNotFound.ERR_CODE,
               ControllerCore.getInstance().getLocMessage(
                  context.getClientLocale(),
                  IConstants.JobHandling.JobNotFound.LOC_ID,
                  new Object[]{jobId}
               ),
               null,
               false
             )
         );
      }
      job.abort();
   }

   /**
    * Executes a <tt>IJob</tt> asynchronous.
    */
   public IJobStatus executeJobAsynchron(IProcessContext context, IJob job) throws BauhausException
   {
      return executeJobAsynchron(context,job,waitTimeout);
   }

   /**
    * Executes a <tt>IJob</tt> asynchron and blocks until the specified <tt>timeout</tt>.
    * If timeout is exceeded a <tt>IJobStatus</tt> object will be returned. To
    * get the actual status <tt>getJobStatus</tt> should be called with the <tt>jobId</tt>
    * in the status object.
    */
   public IJobStatus executeJobAsynchron(IProcessContext context, IJob job, long timeout)
      throws BauhausException
   {
      assert job != null : "job != null";
      // The job is registered before it is submitted, so getJobStatus and abortJob can find it
      // while it runs.
      jobMap.put(job.getId(), job);

      // we wait till the job is finished or a timeout occurs
      synchronized (job)
      {
        // The job's monitor is held from submission until wait releases it, and jobFinished must
        // take that same monitor to notify, so a job that finishes quickly cannot notify before
        // the caller starts waiting.
        try
        {
          pool.execute(decorateJob(job));
          // wait returns on notify or on timeout; in either case the status is then read, and it
          // reports Pending if the job has not completed.
          job.wait(timeout);
        }
        catch (InterruptedException e)
        {
           // On interrupt the entry is dropped even though the job may already be queued or
           // running.
           jobMap.remove(job.getId());
           ILog log = ControllerCore.getInstance().getVCLog();
           log.fatal(this, "JobManager.execute was interrupted.",e);
           throw new BauhausException(
              new Status(
                 "com.adobe.versioncue.controller.core",
                 4,
                 -1,
                 "JobManager.execute was interrupted.",
                 e
              )
           );
        }
        catch (RuntimeException e) {
           jobMap.remove(job.getId());
           // Only the full-queue sentinel becomes a server-busy status; any other runtime
           // exception propagates after the entry is removed.
           if(e != JOB_ABORTED_EXCEPTION)
              throw e;
           ILog log = ControllerCore.getInstance().getVCLog();
           log.info(this,"Rejecting request. Server is busy.");
           IJobStatus result =    new JobStatus(
              "com.adobe.versioncue.controller.core",
              4,
              IConstants.JobHandling.ServerBusy.CODE,
              ControllerCore.getInstance().getLocMessage(
                 context.getClientLocale(),
                 IConstants.JobHandling.ServerBusy.LOC_ID
              ),
              null,
              false
            );
           return result;
        }
      }

      return getJobStatus(context, job.getId());
   }

   /**
    * Executes a <tt>IJob</tt> synchronous.
    */
   public IJobStatus executeJobSynchron(IProcessContext context,IJob job) throws BauhausException
   {
      assert job != null : "job != null";
      // The job runs on the caller's thread, with no pool, timeout or shared database access.
      jobMap.put(job.getId(), job);

      JobDecorator decoratedJob = decorateJobSynchron(job);
      decoratedJob.run();

      // The job is complete at this point, so this call also removes it from the map.
      return getJobStatus(context, job.getId());
   }

   /**
    * Job.done calls this method; notifyAll wakes the thread waiting in executeJobAsynchron.
    */
   public void jobFinished(IJob job)
   {
      assert job != null : "job != null";
      synchronized (job)
      {
         job.notifyAll();
      }
   }

   private void initialize(String theName, int backlog, int executors)
   {
      name = theName;
      jobMap = Collections.synchronizedMap( new HashMap() );

      ControllerCore component = ControllerCore.getInstance();
      if ( component != null )
      {
         // The keys are per handler; for a handler named "a" they are "a-jobWaitTimeout",
         // "a-jobBackLog" and "a-jobExecutors". The current values are passed as the defaults.
         String key = name + '-' + KEY_JOB_WAIT_TIMEOUT;
         waitTimeout = (long) component.getConfigPropertyAsInt(key, DEFAULT_JOB_WAIT_TIMEOUT);
         key = name + '-' + KEY_JOB_BACKLOG;
         backlog = component.getConfigPropertyAsInt(key, backlog);
         key = name + '-' + KEY_JOB_EXECUTORS;
         executors = component.getConfigPropertyAsInt(key,executors);
      }

      // The queue holds up to backlog jobs; when it is full, the handler throws the sentinel, so
      // execute fails immediately instead of blocking the caller.
      pool = new PooledExecutor(new BoundedBuffer(backlog));
      pool.setBlockedExecutionHandler(
         new EDU.oswego.cs.dl.util.concurrent.PooledExecutor.BlockedExecutionHandler()
         {
            public boolean blockedAction(Runnable runnable)
            {
               throw JOB_ABORTED_EXCEPTION;
            }
         }
      );
      pool.setThreadFactory(new ThreadFactory("JobExecutor", name));
      // Minimum and maximum are both set to executors, and all threads are created up front, which
      // gives a fixed-size pool; the negative keep-alive stops idle threads from being reclaimed.
      pool.setKeepAliveTime(-1);
      pool.setMinimumPoolSize(executors);
      pool.setMaximumPoolSize(executors);
      pool.createThreads(executors);

      // The cleaner has one thread and a queue of 100; waitWhenBlocked makes a cleanup submission
      // block while 100 cleaners are pending.
      oldJobCleaner = new PooledExecutor(new BoundedBuffer(100), 1);
      oldJobCleaner.waitWhenBlocked();
      oldJobCleaner.setThreadFactory(new ThreadFactory("JobCleaner", name));
      oldJobCleaner.setKeepAliveTime(-1);
   }


    private synchronized JobDecorator decorateJob(IJob job)
    {
        assert job != null : "job != null";
        return new AsynchronousJobDecorator(job);
    }

    private synchronized JobDecorator decorateJobSynchron(IJob job) {
        assert job != null : "job != null";
        return new SynchronousJobDecorator(job);
    }

   private class AsynchronousJobDecorator extends JobDecorator
   {
      public AsynchronousJobDecorator(final IJob theJob)
      {
         super(theJob);

      }

      public void run()
      {
         try {
            // Shared database access is held for the whole job run and is released in finally,
            // even when the job throws.
            PersistenceComponent.getInstance().requestSharedDBAccess();
            try {
               super.run();
            } finally {
            	PersistenceComponent.getInstance().releaseSharedDBAccess();
            }
         } catch (InterruptedException e) {
            ILog log = ControllerCore.getInstance().getVCLog();
            log.error(this, "Uncaught exception during job execution.", e);
            // setJobException marks the job complete, so a later status read reports it as failed.
            setJobException(e);
         }
      }

   }

   /**
    * This is a counterpart for the asynchronous job decorator but acquires no shared
    * database access and schedules no stale job removal.
    */
   private class SynchronousJobDecorator extends JobDecorator
   {

      public SynchronousJobDecorator(final IJob theJob)
      {
         super(theJob);
      }

       /**
        * No cleaner is needed because executeJobSynchron reads the status right away, and that
        * read removes the completed job.
        */
       protected void cleanup() {
           // No stale job removal is scheduled for synchronous job execution
       }
   }

   private class JobDecorator implements Runnable
   {
      private final IJob job;

      public JobDecorator(final IJob theJob)
      {
         assert theJob != null : "theJob != null";
         job = theJob;
      }

      public void run()
      {
         try 
         {
            job.run();
         }
         catch(Throwable t)
         {
            // ThreadDeath is rethrown, so a thread stopped during pool shutdown is not logged as a
            // job failure.
            if (t instanceof ThreadDeath) // thread is killed while threadpool shuts down
            {
               // Delegate
               throw (ThreadDeath)t;
            }

            ILog log = ControllerCore.getInstance().getVCLog();
            log.error(this, "Uncaught exception during job execution.", t);
            // The job is marked complete with the error, and the waiting client is notified here
            // because Job.done may not have run.
            setJobException(t);
            
            // Job is definitely aborted so we will wake up any waiting
            // client thread here as a safeguard.
            synchronized (job)
            {
               job.notifyAll();
            }
         }
         finally
         {
             cleanup();
         }
      }

      /**
       * The cast requires every job passed to this handler to be a Job instance.
       */
      protected void setJobException(Throwable t)
      {
         ((Job) job).setException(t);
      }

      /**
       * Schedules the removal of the <tt>Job</tt> from the job map after 15 seconds.
       * Synchronous processing redefines this method.
       */
      protected void cleanup()
      {
         try
         {
            // cleanWhen is an absolute time, so a cleaner delayed in the queue waits only for
            // whatever time remains.
            long cleanWhen = Core.milliTime() + 15000;
            oldJobCleaner.execute(new JobCleaner(job.getId(), cleanWhen));
         }
         catch (InterruptedException e)
         {
         }
      }
   }

   private final class JobCleaner implements Runnable
   {
      private final Integer jobId;
      private final long cleanupTime;
      public JobCleaner(Integer theJobId, long theCleanupTime)
      {
         jobId = theJobId;
         cleanupTime = theCleanupTime;
      }
      public void run()
      {
         try
         {
            // For example, a cleaner with cleanupTime 16000 that starts at 5000 sleeps 11000 ms;
            // one that starts at 17000 does not sleep. Since the cleaner thread runs these one
            // after another, later cleaners usually find less time left.
            long sleepDuration = cleanupTime - Core.milliTime();
            if (sleepDuration > 0L)
            {
               Thread.sleep(sleepDuration);
            }
         }
         catch (InterruptedException e)
         {
            // interrupted, we will still remove the job from the hashmap
         }
         // If getJobStatus has already removed the job, nothing is removed and nothing is logged.
         Object removed = jobMap.remove(jobId);
         if (removed != null)
         {
            ILog log = ControllerCore.getInstance().getVCLog();
            log.info(this, "Removed stale Job: " + jobId);
         }
      }
   }

   private static final class ThreadFactory implements EDU.oswego.cs.dl.util.concurrent.ThreadFactory
   {
      private String baseName;
      private int jobThreadCount;

      public ThreadFactory(String theBaseName, String theJobHandlerName)
      {
         // Thread names take the form "JobExecutor[handlerName]-1", with the count starting at 1
         // for each factory.
         baseName = theBaseName+ '[' +theJobHandlerName+']';
      }

      public Thread newThread(Runnable runnable)
      {
         Thread result = new Thread(
            runnable,
            baseName + '-' + (++jobThreadCount)
         );
         // The threads are daemons, so the pools do not keep the JVM alive.
         result.setDaemon(true);
         return result;
      }
   }
}
