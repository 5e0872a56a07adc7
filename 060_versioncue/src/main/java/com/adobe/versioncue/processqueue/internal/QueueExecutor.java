package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.ICompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.persistence.IPersistenceRunnable;
import com.adobe.versioncue.persistence.ISession;
import com.adobe.versioncue.persistence.ISessionManager;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.processqueue.IQueueProcessor;
import com.adobe.versioncue.processqueue.ProcessQueueComponent;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Class for a thread pool of processes from the Process Queue.
 */
final class QueueExecutor extends Thread 
{
	/**
	 * Class for the handle which is used to retain assets while they are
	 * being processed.
	 */
	final static class Handle
	{
		/**
		 * Object passed at construction: the executor thread itself, or the calling thread in
		 * processEntries.
		 */
		private final Object owner;
		
		// Handle's are kept in a linked list.
	    private Handle nextExecutor;
	    
	    /**
	     * Constructor
	     * @param obj - object who owns the handle.
	     */
	    Handle(Object obj)
	    {
	    	owner = obj;
	   		nextExecutor = null;
	    }
	    
	    /**
	     * @return next handle in the linked list.
	     */
	    Handle getNext()
	    {
	    	return nextExecutor;
	    }
	    
	    /**
	     * Sets the next Handle in the List
	     * @param nextOne the next Handle.
	     * @return the old next Handle.
	     */
	    Handle setNext(Handle nextOne)
	    {
	    	// Returns the old successor so a caller can splice a handle in or out of the linked
	    	// list.
	    	Handle rVal = nextExecutor;
	    	nextExecutor = nextOne;
	    	return rVal;
	    }
	}
	
	
	
	
	// queueMgr is the QueueManager that created the thread
	private final QueueManager queueMgr;
	
	// exclusive is true if the current thread is running in 'exclusive' mode.
	private boolean exclusive;
	
	// handle is the current Handle for this thread.
	private final Handle handle;

	// The amount of time to sleep after processing an entry.
	private static final int SLEEP_TIME = 10;

	/**
	 * Executor Thread
	 * @param mgr - QueueManager who created the thread
	 * @param tg - Thread Group
	 * @param id - Integer to identify this executor
	 */
	QueueExecutor( QueueManager mgr, ThreadGroup tg, int id)
	{
		super(tg, "QueueExecutor (" + id + ")" );
		this.queueMgr = mgr;
		// This handle stays locked by this thread for its whole run and is passed to retainAsset
		// for every entry.
		handle = new Handle( this );
	}
	
	/**
	 * "Run" method of the QueueExecutor.
	 */
	public void run()
	{	
    	QueueManager mgr = this.queueMgr;
		AssetInUseManager assetInUseMgr = mgr.getAssetInUseMgr();
		WorkQueue activeQ = null;
		WorkEntry activeQEntry = null;
		IQueueProcessor processor = null;
		ProcessEntry activeEntry = null;
		ProcessEntry[] array = null;
		int offset = 0;
		int length = 0;
		
		try
		{
			mgr.executorStarted( this );
			synchronized(handle)
			{
				while( mgr.isActive() )
				{
					try
					{
						/*
						 * The handle is already held; the manager is locked while
						 * the next entry is picked.
						 */
						synchronized( mgr )
						{
							// Entries are taken from the end of the slice backward, with length
							// counting those left. A negative value means the work entry is used
							// up. An entry already in progress is skipped: continue goes back to
							// the outer loop, which decrements length again.
							--length;
							// Fetch work entries until one with remaining entries is found.
							while( length < 0 )
							{
								// Before switching work entries, drop the asset retained for the
								// last processed entry and give the work entry back to its queue.
								if( activeEntry != null )
								{
									assetInUseMgr.releaseAsset( activeEntry );
									activeEntry = null;
								}
								if( activeQ != null )
								{
									activeQ.release( activeQEntry );
									activeQ = null;
								}
								
								// Returning here leaves through the finally, which reports this
								// executor as finished.
								if( mgr.isActive() == false)
								{
									return;
								}
								
								activeQ = mgr.getNextWorkQueue();
								if( activeQ == null )
								{
									return;
								}
								
								processor = activeQ.getProcessor();
								// exclusive follows the processor of the queue just picked.
								// retainAsset reads it through isExclusive.
								exclusive = processor.needsExclusiveAccess();

								activeQEntry = activeQ.gain();
								array = activeQEntry.getWork();
								offset = activeQEntry.getOffset();
								// A work entry of length 0 leaves length at -1, so the loop
								// releases it at once and fetches another.
								length = activeQEntry.getLength() - 1;
							}
							
							/*
							 * trySetInProgress() sets the return value to TRUE if and only
							 * if, the process entry wasn't already in progress.
							 */
							if( array[offset+length].trySetInProgress() == false )
								continue;
						}
						// The previous entry's asset stays retained until the next entry is
						// claimed. It is released just before the new one is retained.
						if( activeEntry != null )
						{
							assetInUseMgr.releaseAsset( activeEntry );
						}
						activeEntry = array[offset+length];
						assetInUseMgr.retainAsset( handle, this.isExclusive(), activeEntry );
							
						// Entries without a PQ entry are only retained and later released, with no
						// processing and no pause.
						final IPQEntry pqEntry = activeEntry.getPQEntry();
						if( pqEntry != null )
						{
							processPQEntry( processor, pqEntry );
							//wait a moment before processing the next entry.
							Thread.sleep( SLEEP_TIME );
						}
					}
					catch (ThreadDeath t)
					{
						// ThreadDeath is rethrown so a stopped thread is not caught by the
						// Throwable handler. Other failures are logged and the loop continues with
						// the next entry.
						throw t;
					}
					catch (RuntimeException re)
					{
						ILog log = ProcessQueueComponent.getInstance().getLog();	
						log.error( this, "Caught exception", re );
					}
					catch( Throwable t )
		            {
						ILog log = ProcessQueueComponent.getInstance().getLog();	
						log.error( this, "Caught exception", t );
		            }
				}
				if( activeEntry != null )
				{
					assetInUseMgr.releaseAsset( activeEntry );
				}
				if( activeQ != null )
				{
					activeQ.release( activeQEntry );
				}
			}
		}
		finally
		{
			mgr.executorFinished( this );
		}
	}
	

	/**
	 * process each of the entries in an array of ProcessEntry's
	 * @param context - the process context
	 * @param procMgr - the QueueManager
	 * @param array - array of ProcessEntry
	 * @param offset - offset to start at in array
	 * @param length - number of entries to process.             
	 * @return an IStatus which is either OK or is one or more errors.
	 */
	static ICompositeStatus processEntries( IProcessContext context, QueueManager procMgr,
	        final ProcessEntry[] array, int offset, int length )
	{
		//starting handle to use
		Handle handle = new Handle( Thread.currentThread() );
		
		// The IUnitOfWork class object is the context attribute key for the unit of work. It is
		// resolved on first use and cached in iUnitOfWorkClass.
		IUnitOfWork uow = (IUnitOfWork)context.getAttribute( 
		        iUnitOfWorkClass == null ? iUnitOfWorkClass = classForName("com.adobe.versioncue.persistence.IUnitOfWork") : iUnitOfWorkClass );

		// Determine if we need to manage the UnitOfWork internally or not
		boolean myUOW = (uow == null);
		
		ICompositeStatus rStatus = new CompositeStatus( "com.adobe.versioncue.processqueue", 0, "Sync processing status" );
		ISession session = null;
		try
		{
			if( myUOW )
			{
				ISessionManager ism = PersistenceComponent.getSessionManager();
				session = ism.getSession();
				uow = session.acquireUnitOfWork();
				// Publishing the unit of work in the context lets processors reach it through the
				// same key.
				context.addAttribute( iUnitOfWorkClass == null ? iUnitOfWorkClass = classForName("com.adobe.versioncue.persistence.IUnitOfWork") : iUnitOfWorkClass, uow );
			}
			
			AssetInUseManager assetManager = procMgr.getAssetInUseMgr();
			// This handle is new and local, so its lock is never contended. It only serves as the
			// owner for retainAsset.
			synchronized( handle )
			{			
				ProcessEntry activeEntry = null;
				IStatus status = null;
				IQueueProcessor processor = null;
				int lastType = -1;
				try
				{
				
				while( true )
				{
					synchronized( procMgr )
					{
						// Walks the slice backward. After the decrement i equals length, so
						// array[offset+length] below is the same entry.
						int i = --length;
						if (i < 0)
						{
							if( activeEntry != null )
							{
								assetManager.releaseAsset( activeEntry );
								activeEntry = null;
							}
							return rStatus;
						}
						int currentType = array[offset+i].getTypeId();
						// The processor is looked up again only when the type id differs from the
						// previous entry's.
						if( (processor == null) || (lastType != currentType) )
						{
							processor = procMgr.getProcessorForType( currentType );
							lastType = currentType;
						}

					}
					
					if( activeEntry != null )
					{
						assetManager.releaseAsset( activeEntry );
					}

					if( processor != null )
					{
						activeEntry = array[offset+length];
						assetManager.retainAsset( handle, processor.needsExclusiveAccess(), activeEntry );
						
						IPQEntry pqentry = activeEntry.getPQEntry();
						pqentry = (IPQEntry)WrapManager.getInstance().normalizeObject( pqentry );

						// Process the entry
						status = processor.process( context, pqentry );

						rStatus.merge( status );

						// Set the status on the associated entry
						pqentry.setProcessStatus( status );
						// Delete the entry
						uow.deleteObject( pqentry );
						// Each entry is committed on its own only when the unit of work was
						// acquired here. A caller-supplied one is left for the caller to commit.
						if( myUOW )
						{
							uow.commitAndRelease(); // This will remove the entry from the process queue
							uow = session.acquireUnitOfWork();
							context.addAttribute( iUnitOfWorkClass, uow );
						}
					}
					else
					{
						ILog log = ProcessQueueComponent.getInstance().getLog();
						log.error( ProcessQueueComponent.getInstance(), "No IQueueProcessor for type: " + lastType );
						// The previous asset was already released above, so clearing it prevents a
						// second release at the end.
						activeEntry = null;
					}
				}
				}
				finally
				{
					if( activeEntry != null )
					{
						assetManager.releaseAsset( activeEntry );
					}
				}
			}
		}
		catch( ModelException me )
		{
			// A ModelException stops the remaining entries and is added to the collected statuses
			// as an error.
			rStatus.merge( new Status("com.adobe.versioncue.processqueue", 4, 1, "Exception during QueueExecution", me) );
			return rStatus;
		}
		finally
		{
			// Only what was acquired here is released, and the attribute is removed so the context
			// no longer holds the released unit of work.
			if( myUOW )
			{
				uow.release();
				session.release();
				context.removeAttribute( iUnitOfWorkClass == null ? iUnitOfWorkClass = classForName("com.adobe.versioncue.persistence.IUnitOfWork") : iUnitOfWorkClass );
			}
		}
	}

	/**
	 * Generic function for processing an PQEntry entry from the process queue.
	 * There are two main operations that this operation does. One is to acquire
	 * the entry from the persistent store and update it's status. The other is
	 * delete the entry once the operation has completed successfully.
	 * 
	 * @param processor the IQueueProcessor that is responsible for processing the
	 *  entry.
	 * 
	 * @param pqEntry the IPQEntry itself to process.
	 * @return the overall results of the operation.
	 */	
	private IStatus processPQEntry(final IQueueProcessor processor, final IPQEntry pqEntry )
	{
		// One-element arrays let the anonymous runnable hand results back, since captured locals
		// must be final.
		final IStatus[] result = new IStatus[] { null };
		final boolean[] hasNotified = new boolean[] { false };

		IPersistenceRunnable run = new IPersistenceRunnable() {
		    public void run( IProcessContext context, IProgressMonitor progressMon ) throws InvocationTargetException, OperationCanceledException
		    {
		    	try
		        {
		    		IUnitOfWork uow = (IUnitOfWork)context.getAttribute(
		    		        iUnitOfWorkClass == null ? iUnitOfWorkClass = QueueExecutor.classForName("com.adobe.versioncue.persistence.IUnitOfWork") : iUnitOfWorkClass );
		            IPQEntry pqe = (IPQEntry)WrapManager.getInstance().normalizeObject( pqEntry );
		            // If normalization yields null, nothing is processed or deleted.
		            if( pqe == null )
		            {
		            	result[0] = new Status( "com.adobe.versioncue.processqueue" );
		            }
		            else
		            {
		            	result[0] = processor.process( context, pqe );
		            	// The entry is deleted on success, or on failure when the processor's
		            	// notifyError returns true.
		            	if( result[0].isOK() || processor.notifyError( context, pqe, result[0] ) )
		            	{
		            		uow.deleteObject( pqe );
		            		// Marks that the failure was already handed to notifyError, so it is
		            		// not handled again after the transaction.
		            		hasNotified[0] = !result[0].isOK();
		            	}
		            }
		        }
		        catch( PersistenceException pe )
		        {
		            // Wrapped so runWithTransaction can pass it out. It is unwrapped in the catch
		            // for InvocationTargetException below.
		            throw new InvocationTargetException( pe );
		        }
		    }
		    
			public void onRetry( IProcessContext context, int retryCount ) throws InvocationTargetException
			{
				try
				{
					// On retry, invalidate pqEntry so the session drops any
					// stale copy of it.

					ISession session = PersistenceComponent.getSessionManager().getSession();
					try
					{
						// Invalidation failures are ignored so the retry still proceeds.
						session.invalidateObject( pqEntry );
					}
					finally
					{
						session.release();
					}
				}
				catch( PersistenceException pe )
				{
					// Ignored.
				}
			}	    
		};		
		
		IProcessContext pCtx = null;
		
		try
		{
			// Processing runs in a context for the user who owns the entry.
			IUser user = UserFactory.findByName( null, pqEntry.getOwner() );
			pCtx = ContextFactory.create( user, null );
			PersistenceComponent.runWithTransaction( run, pCtx, ProgressMonitorFactory.getNullProgressMonitor() );
			
			// Covers failures the processor did not accept inside the transaction. They are
			// logged, then notifyError runs again in a transaction of its own.
			if(!hasNotified[0] && result[0] != null && !result[0].isOK())
			{
				ILog log = ProcessQueueComponent.getInstance().getLog();
				log.log(this,result[0]);
				result[0] = notifyError( pCtx, pqEntry, processor, result[0] );
			}                    
		}
		catch (ModelException me)
		{
			result[0] = me.getStatus();
		}
		catch (OperationCanceledException e)
		{
			result[0] = new Status( "com.adobe.versioncue.processqueue", 4, 1, "Exception during QueueExecution", e );
		}
	    catch (InvocationTargetException ite)
	    {
	        Throwable cause = ite.getTargetException();

	        if (cause instanceof BauhausException)
	        {
	            BauhausException be = (BauhausException) cause;
	            result[0] = be.getStatus();
	        }
	        else
	        {
	        	result[0] = new Status( "com.adobe.versioncue.processqueue", 4, 1, "Exception during QueueExecution", cause );
	        }
	    }
		return result[0];
	}

	/**
	 * Runs processor.notifyError in its own transaction and deletes the entry only if it returns
	 * true. Returns status unchanged unless the transaction itself fails.
	 */
	private static IStatus notifyError( IProcessContext ctx, final IPQEntry pqEntry, final IQueueProcessor processor, IStatus status )
	{
		IPersistenceRunnable run = new IPersistenceRunnable() {
	        public void run( IProcessContext context, IProgressMonitor progressMon ) throws InvocationTargetException, OperationCanceledException
	        {
	            try
	            {
	            	IUnitOfWork uow = (IUnitOfWork)context.getAttribute(
	            	        iUnitOfWorkClass == null ? iUnitOfWorkClass = QueueExecutor.classForName("com.adobe.versioncue.persistence.IUnitOfWork") : iUnitOfWorkClass );
	                if(processor.notifyError( context, pqEntry, status ))
	                {
	                	IPQEntry pq = (IPQEntry) WrapManager.getInstance().normalizeObject( pqEntry );
	                	uow.deleteObject( pq );
	                }
	            }
	            catch( PersistenceException pe )
	            {
	                throw new InvocationTargetException( pe );
	            }
	        }
	        
			public void onRetry( IProcessContext context, int retryCount ) throws InvocationTargetException
			{
				try
				{
					// On retry, invalidate pqEntry so the session drops any
					// stale copy of it.
					
					ISession session = PersistenceComponent.getSessionManager().getSession();
					try
					{
						session.invalidateObject( pqEntry );
					}
					finally
					{
						session.release();
					}
				}
				catch( PersistenceException pe )
				{
					// Ignored.
				}
			}
	    };

	    // Set whenever the transaction returns without an exception, including when notifyError
	    // returned false and nothing was deleted.
	    boolean deleted = false;
	    IStatus rStatus = status;
	    try
	    {
	    	PersistenceComponent.runWithTransaction( run, ctx, ProgressMonitorFactory.getNullProgressMonitor() );
	    	deleted = true;
	    }
	    catch (OperationCanceledException e)
	    {
	        rStatus = new Status( "com.adobe.versioncue.processqueue", 4, 1, "Exception during QueueExecution", e );
		}
	    catch (InvocationTargetException ite)
	    {
	        Throwable cause = ite.getTargetException();

	        if (cause instanceof BauhausException)
	        {
	            BauhausException be = (BauhausException) cause;
	            rStatus = be.getStatus();
	        }
	        else
	        {
	        	rStatus = new Status( "com.adobe.versioncue.processqueue", 4, 1, "Exception during QueueExecution", cause );
	        }
	    }

	    if(!deleted)
	    {
			ILog log = ProcessQueueComponent.getInstance().getLog();	
	    	log.fatal(null,"Failed to delete IPQEntry: " + pqEntry);
	    }
	    return rStatus;
	}	
	
	/*
	 * Returns whether the thread is in 'exclusive' mode.
	 * @return true if in 'exclusive' mode.
	 */
	boolean isExclusive()
	{
		return exclusive;
	}
	
	/*
	 * @return the current handle for this thread.
	 */
	Handle getHandle()
	{
		return handle;
	}
	
	static Class iUnitOfWorkClass;
	
	static Class classForName( String klassName )
	{		
		try
		{
			return Class.forName( klassName );
		}
		catch( ClassNotFoundException cnfe )
		{
			// Turns the checked exception into an error, with the cause kept, so the inline key
			// lookups need no try block.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( cnfe );
		}
	}
	
}	// QueueExecutor
