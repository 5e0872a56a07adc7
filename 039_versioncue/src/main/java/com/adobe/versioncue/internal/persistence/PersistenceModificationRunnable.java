package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A runnable for a database modification transaction using the persistence model.
 */
public abstract class PersistenceModificationRunnable implements IPersistenceRunnable {
   // *****************************************************************************************************************
   // Constructors

   /**
    * Construct a persistence modification runnable with default values.
    */
   public PersistenceModificationRunnable() {
      super();
   }

   // *****************************************************************************************************************
   // Overridden methods

   /*
    * (non-Javadoc)
    * @see com.adobe.versioncue.persistence.IPersistenceRunnable#run(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor)
    */
   public void run(IProcessContext context, IProgressMonitor monitor) throws InvocationTargetException,
     OperationCanceledException {
      assert (context != null) : "context != null";

      // The 1000 units are split as 800 for the work and 200 for firing change events.
      monitor.beginTask(null, 1000);

      EventTransaction eventTransaction = null;
      ISession session = null;
      IUnitOfWork unitOfWork = null;

      try {
         setup();

         // This is read before anything is created, so commit and release know whether this run
         // owns the unit of work or borrowed it from an enclosing run sharing the context.
         final boolean hasUnitOfWork = hasUnitOfWork(context);
         
         try {
            session = createSession();
            unitOfWork = createUnitOfWork(session, context, hasUnitOfWork);
            eventTransaction = createEventTransaction();

            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 800);
            runWithTransaction(context, subMonitor);

            subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 200);
            // Events are committed before the unit of work. Each commit returns null, so the
            // finally block below finds nothing left to roll back or release.
            eventTransaction = commitEventTransaction(eventTransaction, subMonitor);
            unitOfWork = commitUnitOfWork(unitOfWork, hasUnitOfWork);
         } catch (final OperationCanceledException e) {
            // PersistenceException is a ModelException, so session and unit-of-work failures are
            // wrapped here too. Runtime exceptions pass through unwrapped, and cleanup still runs.
            throw e;
         } catch (final ModelException e) {
            throw new InvocationTargetException(e);
         } finally {
            // Resources are released in reverse order of creation. After a failure, the event
            // transaction is rolled back and an owned unit of work is released without commit.
            eventTransaction = releaseEventTransaction(eventTransaction);
            unitOfWork = releaseUnitOfWork(unitOfWork, context, hasUnitOfWork);
            session = releaseSession(session);
         }
      } finally {
         // This runs even when setup throws, in which case no session was ever created.
         teardown();
         monitor.done();
      }
   }

   /**
    * Method called by the run routine to do setup that is done outside of any transaction or session
    * in order to minimize the time spent in the transaction or session.  By default, this routine
    * does nothing; subclasses can override if they have something to do before running.
    */
   protected void setup() {
      // do nothing by default
   }

   /**
    * Method called by the run routine to do cleanup that is done outside of any transaction or session
    * in order to minimize the time spent in the transaction or session.  By default, this routine
    * does nothing; subclasses can override if they have something to do after running.
    */
   protected void teardown() {
      // do nothing by default
   }
   
   /**
    * Method called by the run routine between time outside of a transaction (e.g. setup) and time outside
    * of a transaction (e.g. teardown).
    * @param context the process context to use during this operation; must not be null.
    * @param monitor the {@link IProgressMonitor} to use for reporting progress to the user.
    * @throws OperationCanceledException if the operation is canceled.
    * @throws InvocationTargetException wrapping any checked exception that
    * is thrown while running in the workspace. Runtime exceptions are not wrapped.
    */
   protected abstract void runWithTransaction(IProcessContext context, IProgressMonitor monitor)
     throws InvocationTargetException, OperationCanceledException;
   
   // *****************************************************************************************************************
   // UnitOfWork routines

   /**
    * Create a UnitOfWork within the given persistence session, or reuse the one already in the process context.
    * @param session The persistence session in which to create a UnitOfWork; must not be <code>null</code>.
    * @param context The process context into which newly created UnitOfWork should be placed;
    *  must not be <code>null</code>.
    * @param hasUnitOfWork <code>true</code> if the process context already holds a UnitOfWork.
    * @return The UnitOfWork to use.
    * @throws PersistenceException If the UnitOfWork cannot be created.
    */
   protected IUnitOfWork createUnitOfWork(ISession session, IProcessContext context, boolean hasUnitOfWork)
     throws PersistenceException {
      assert (session != null) : "session != null";
      assert (context != null) : "context != null";
      
      IUnitOfWork result;
      
      // A nested run reuses the caller's unit of work and neither commits nor releases it. Only
      // the run that created it does.
      if (hasUnitOfWork) {
         result = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
      } else {
         result = session.acquireUnitOfWork();
         // It is stored in the context so nested runnables given the same context find and reuse
         // it.
         context.addAttribute(IUnitOfWork.class, result);
      }
      
      return result;
   }

   /**
    * Commit the specified unit of work unless it was started by the caller.
    * @param unitOfWork The unit of work to be committed; must not be <code>null</code>.
    * @return <code>null</code>.
    * @throws PersistenceException if the unit of work could not be committed.
    */
   protected IUnitOfWork commitUnitOfWork(IUnitOfWork unitOfWork, boolean hasUnitOfWork) throws PersistenceException {
      assert (unitOfWork != null) : "unitOfWork != null";
      
      // A borrowed unit of work is left for the run that created it to commit.
      if (!hasUnitOfWork) {
         unitOfWork.commitAndRelease();
      }

      return null;
   }

   /**
    * Release a unit of work.
    * @param unitOfWork The unit of work to be released; may be <code>null</code>.
    * @param context The process context from which newly created UnitOfWork should be removed;
    *  must not be <code>null</code>.
    * @param hasUnitOfWork <code>true</code> if the UnitOfWork was started by the caller; if so, it is neither
    *  released nor removed from the context.
    * @return <code>null</code>.
    */
   protected IUnitOfWork releaseUnitOfWork(IUnitOfWork unitOfWork, IProcessContext context, boolean hasUnitOfWork) {
      if (!hasUnitOfWork) {
         if (unitOfWork != null) {
            unitOfWork.release();
         }
   
         // The attribute is removed even when the reference is already null after a commit, so the
         // context never keeps a unit of work this run created.
         context.removeAttribute(IUnitOfWork.class);
      }
      
      return null;
   }     

   // *****************************************************************************************************************
   // EventTransaction routines
   
   /**
    * Start an Event Transaction using the model. This will begin an event transaction.
    * @return a <code>EventTransaction</code>.
   */
   protected EventTransaction createEventTransaction() {
      final EventTransaction eventTransaction = AssetChangeSource.beginOperation(); 
      return eventTransaction;
   }

   /**
    * Commit the specified Event Transaction.
    * @param eventTransaction The event transaction to be committed; must not be <code>null</code>.
    * @param monitor Progress monitor for tracking the firing of change events.
    * @return <code>null</code>.
    * @throws ModelException if the event transaction could not be committed.
    * @throws OperationCanceledException if the operation is canceled.
    */
   protected EventTransaction commitEventTransaction(
     EventTransaction eventTransaction, IProgressMonitor monitor)
     throws ModelException, OperationCanceledException {
      assert (eventTransaction != null) : "eventTransaction != null";

      eventTransaction.endOperation(monitor);

      return null;
   }
   
   /**
    * Release any Event Transaction that has been started.  If no event transaction has been started
    * then this does nothing.
    * @param eventTransaction The eventTransaction to be released; may be <code>null</code>
    * @return <code>null</code>.
    */
   protected EventTransaction releaseEventTransaction(EventTransaction eventTransaction) {
      if (eventTransaction != null) {
         // In run this is reached only when the transaction was not committed, because a
         // successful commit sets the variable to null first.
         eventTransaction.endOperationWithRollback();
      }
      
      return null;
   }
   
   // *****************************************************************************************************************
   // ISession routines

   /**
    * Create a session in the persistence system.
    * @return The newly created session.
    * @throws PersistenceException If the session cannot be created.
    */
   protected ISession createSession() throws PersistenceException {
      return PersistenceComponent.getSessionManager().getSession();
   }
   
   /**
    * Release the given session.
    * @param session The session to be released, possibly <code>null</code>.
    * @return <code>null</code>.
    */
   protected ISession releaseSession(ISession session) {
      if (session != null) {
         session.release();
      }
      
      return null;
   }

   // *****************************************************************************************************************
   // Private Methods
   
   /**
    * Return <code>true</code> if the given process context
    * has a unit of work associated with it.
    * @param context The process context in which to look; must not be <code>null</code>.
    */
   private boolean hasUnitOfWork(IProcessContext context) {
      assert (context != null) : "context != null";
      
      boolean result = false;
      
      // Any non-null attribute under IUnitOfWork.class counts, whatever its value.
      final Object unitOfWork = context.getAttribute(IUnitOfWork.class);
      if (unitOfWork != null) {
         result = true;
      }
      
      return result;
   }
}
