package com.adobe.versioncue.controller.core.job;

import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IJob;
import com.adobe.versioncue.core.IJobHandler;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.internal.persistence.UnitOfWork;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is an implementation of the <tt>IJob</tt> interface.
 */
public class Job implements IJob
{
   /**
    * Milliseconds that abort() waits for the job to finish.
    */
   public static final int ABORT_TIMEOUT = 10000;

   private Method method;
   private String jobName = null;
   private Object target;
   private Object[] args;
   private Object result;
   private IJobHandler handler;
   private Integer id;
   private volatile boolean aborted = false;

   private IProcessContext context;

   private String taskName;
   private long creationTime;
   private long startTime;
   private float percentProgress;
   private Throwable exception;
   private volatile boolean complete = false;
   private boolean queued = true;

   private Job() {}


   public Job(String module, IJobHandler handler, Object target, Method method, IProcessContext context, Object[] args)
   {
      this(module, handler, target, method, context, args, null);
   }

   public Job(String module, IJobHandler handler, Object target, Method method, IProcessContext context, Object[] args, String jobName)
   {
      creationTime = System.currentTimeMillis();
      id =  Core.getInstance().createJobId();

      assert handler != null : "handler != null";
      assert target != null : "target != null";
      assert method != null : "method != null";
      assert context != null : "context != null";
      assert args != null : "args != null";

      this.handler = handler;
      this.target = target;
      this.method = method;
      this.context = context;
      this.args = args;
      this.jobName = jobName;
   }

   /**
    * Return the result of an <tt>IJob</tt> execution. If there are no results or the job is not
    * finished this is <tt>null</tt>.
    */
   public Object getResult()
   {
      return result;
   }

   /**
    * Return the id of an <tt>IJob</tt>. It corresponds with the id of a <tt>IJobStatus</tt> object.
    */
   public Integer getId()
   {
      return id;
   }

   /**
    * Run the <tt>Job</tt>.
    */
   public void run()
   {
      // Cleared first, so isQueued() is false as soon as the job starts running.
      queued = false;
      startTime = System.currentTimeMillis();

      // Each run works on its own clone of the context; the finally block deregisters this clone.
      IProcessContext localContext = ContextFactory.create(context);

      try
      {
         IProgressMonitor monitor = new JobProgressMonitor(this);
         // The target method must take the context and the monitor first, followed by the job's
         // own arguments.
         Object[] methodArguments = prepareMethodArguments(localContext, monitor);
         result = method.invoke(target, methodArguments);
      }
      catch (InvocationTargetException e)
      {
      ControllerCore.getInstance().getVCLog().fatal(this, "Exception in Job.run()", e.getTargetException());

         // store the actual cause in case of an InvocationTargetException
         // the caller expects to see the cause of the failed execution and not the InvocationTargetException itself which is
         // just wrapper to the actual cause
         exception = e.getTargetException();
         // Returning here still runs the finally block, so done() is called on every path.
         return;
      }
      catch (Exception e)
      {
         ControllerCore.getInstance().getVCLog().fatal(this, "Exception in Job.run()", e);

         exception = e;
         return;
      }
      finally
      {
         // Deregister the local context clone, not the given context.
         EventTransaction.deregister(localContext);

          // Check whether there are still active session objects by this thread open.
          if(PersistenceComponent.getSessionManager() != null)
          {
             PersistenceComponent.getSessionManager().checkForActiveSessions();
          }

         try
         {
            // Roll back a transaction left active by the job
            if ( UnitOfWork.hasActiveTransaction() )
            {
                // A transaction still active here is rolled back, so it cannot leak into the next
                // job on the same pool thread.
                ControllerCore.getInstance().getVCLog().fatal(this,"Found active transaction at end of request. Rolled back!");
                NativeTransactionMgr.getInstance().rollback();
            }
         }
         // Failures during the final cleanup are ignored
         catch(ContainerException ce)
         {
         }
         catch(PersistenceException pe)
         {
         }

         // Called last, after rollback and deregistration, so a waiter woken through the handler
         // sees a fully cleaned-up job.
         done();
      }
   }

   /**
    * Returns a new array holding the context and the monitor followed by the
    * job's own arguments.
    */
   protected Object[] prepareMethodArguments(IProcessContext context, IProgressMonitor progressMonitor)
   {
      // Example: three args give a five-element array, with the args at indices 2 to 4. Empty args
      // give just the context and the monitor.
      Object[] newArguments = new Object[args.length + /* async monitor + context param */ 2];
      newArguments[0] = context;
      newArguments[1] = progressMonitor;
      System.arraycopy(args,0,newArguments,2,args.length);
      return newArguments;
   }

   /**
    * Abort a <tt>Job</tt>. The job is marked as aborted and is expected to check its status
    * and stop cooperatively; this call waits up to <tt>ABORT_TIMEOUT</tt> milliseconds for it.
    */
   public void abort()
   {
      // Set before waiting so that a job polling isAborted() can stop. With JobHandler as the
      // handler, done() notifies this monitor and ends the wait early.
      aborted = true;
      synchronized (this)
      {
         try
         {
             // We wait for a few seconds to let the job abort itself.
             if (!complete)
             {
                this.wait(ABORT_TIMEOUT);
             }
         }
         catch (InterruptedException e)
         {
             ControllerCore.getInstance().getVCLog().warning(this, "Job abort was interrupted", e);
         }
      }
   }

   /**
    * Check whether this <tt>Job</tt> has already been aborted.
    */
   public boolean isAborted()
   {
      return aborted;
   }

   /**
    * Check whether this <tt>Job</tt> has already done all his work.
    */
   public boolean isComplete()
   {
      return complete;
   }

   /**
    * Inform the caller that his <tt>Job</tt> is done.
    */
   public void done()
   {
      complete = true;
      handler.jobFinished(this);
   }

   /**
    * Return the name of an <tt>IJob</tt>.
    */
   public String getJobname()
   {
      // Falls back to the reflected method's name when no job name was given.
      return jobName != null ? jobName : getMethod().getName();
   }

   /**
    * Return the current action of the workprocess of an <tt>IJob</tt>.
    */
   public String getTaskname()
   {
      return taskName;
   }

   /**
    * Return the current progress in percent of an <tt>IJob</tt>.
    */
   public float getProgress()
   {
      return percentProgress;
   }

   /**
    * Set the current progress in percent of an <tt>IJob</tt>.
    *
    * @param progress the current progress.
    */
   public void setProgress(double progress)
   {
      // Narrowed from double to float.
      percentProgress = (float) progress;
   }

   /**
    * Set the name of the current action of the workprocess of an <tt>IJob</tt>.
    *
    * @param newTaskname the current task name
    */
   public void setTaskName(String newTaskname)
   {
      taskName = newTaskname;
   }

   /**
    * Return the <tt>IProcessContext</tt> of an <tt>IJob</tt>.
    *
    * @return IProcessContext instance
    */
   public IProcessContext getContext()
   {
      return context;
   }

   /**
    * Return the time of creation of an <tt>IJob</tt>.
    */
   public long getCreationTime()
   {
      return creationTime;
   }

   /**
    * Return the time when the <tt>IJob</tt> started running.
    */
   public long getStartTime()
   {
      return startTime;
   }

   /**
    * Return the <tt>Method</tt> of an <tt>IJob</tt>.
    */
   public Method getMethod()
   {
      return method;
   }

   public Throwable getException()
   {
      return exception;
   }

   /**
    * This method may be called by the <tt>IJobHandler</tt> to attach an exception to the
    * <tt>Job</tt>. The job is marked complete.
    */
   void setException(Throwable t)
   {
      // Marks the job complete without calling the handler, so waiters are not notified here.
      // JobDecorator notifies them itself after calling this.
      exception = t;
      complete = true;
   }

   /**
    * Return the <tt>Job</tt> is queued in its <tt>IJobHandler</tt> instance. This is true
    * until the job starts running.
    */
   public boolean isQueued()
   {
      return queued;
   }
}
