package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A class to form an operational transaction for asset change events.  Most
 * asset change events are maintained for the lifetime of the surrounding transaction
 * and are only fired when the transaction is successfully committed.  Committing
 * a nested transaction merges its events into the outer transaction.
 */
public final class EventTransaction
{
    /**
     * Thread-local stack of the process contexts registered for the current thread
     */
    private static ThreadLocal tlsContext = new ThreadLocal();
    
    /**
     * The parent transaction of this one, if there is one.
     */
    private final EventTransaction parent;
    
    /**
     * The list of event target filters.
     */
    private final List filters;
    
    /**
     * The list of events that have occured within this event transaction.
     */
    private List eventList;
    
    /**
     * Declares whether the transaction was committed or not.
     */
    private boolean commited;
    
    /**
     * Constructs an EventTransaction
     * 
     * @param newParent the containing parent transaction this one is nested within
     */
    EventTransaction( EventTransaction newParent )
    {
        // eventList stays null until beginOperation runs, and most methods assert that it has been
        // set, so a new transaction is unusable until then.
        parent  = newParent;
        filters = new LinkedList();
    }
    
    /**
     * Associates an IProcessContext with the current thread.  Any model events will be
     * saved within the scope if this process context.
     * 
     * The registered process context <b>must</b> be de-registered by calling deregister()
     * 
     * @param context the IProcessContext to become the scope for asset change events
     */
    public static void register( IProcessContext context )
    {
        // Each thread keeps its own stack, created on the first registration. Contexts nest, so
        // the one registered most recently is the current scope.
        Stack stack = (Stack) tlsContext.get();
        if( stack == null )
        {
            stack = new Stack();
            tlsContext.set( stack );
        }
        stack.push( context );
    }
    
    /**
     * Deregisters the top-of-the-stack process context for the current thread.
     * 
     * @param context the context to deregister.  It is only used as a
     * sanity check against the popped context.
     */
    public static void deregister( IProcessContext context )
    {
        Stack stack = (Stack) tlsContext.get();
        // Pops whatever is on top, so calls must mirror register in reverse order. With assertions
        // disabled, a mismatched context is still popped.
        IProcessContext poppedContext = (IProcessContext) stack.pop();
        assert( poppedContext == context ) : "tlsContext.get() == context";
    }
    
    /**
     * Deregisters the top-of-the-stack process context for the current thread.
     */
    public static void deregister()
    {
        Stack stack = (Stack) tlsContext.get();
        // Pops without checking which context is removed.
        stack.pop();
    }
    
    /**
     * Retrieves the current EventTransaction from the running thread.
     * 
     * @return the current event transaction for the current thread
     */
    public static EventTransaction getCurrent()
    {
        IProcessContext context = getProcessContext();
        assert( context != null ) : "context != null";
        // The current transaction is stored on the context as an attribute keyed by this class
        // name; beginOperation and endOperation update it.
        return (EventTransaction)context.getAttribute(EventTransaction.class.getName());
    }
    
    /**
     * Retrieves the current IProcessContext from the running thread.
     * 
     * @return the current process context for the current thread
     */
    public static IProcessContext getProcessContext()
    {
        Stack stack = (Stack) tlsContext.get();
        assert( stack != null ) : "stack != null";
        
        // Stack.peek throws EmptyStackException once every registered context has been popped. The
        // assert below only catches a null that was pushed.
        IProcessContext processContext = (IProcessContext) stack.peek();
        assert( processContext != null ) : "processContext != null";
        
        return processContext;
    }
    
    /**
     * Determines if the current thread has an IProcessContext associated with it.
     * 
     * @return true if there is a valid process context associated with the
     * running thread; false, otherwise
     */
    public static boolean hasProcessContext()
    {
        Stack stack = (Stack) tlsContext.get();
        return ( ( stack != null ) && !stack.isEmpty() && ( stack.peek() != null ) );
    }
    
    /**
     * Ends an operation, starting the EventTransaction on its way.
     * 
     * @throws ModelException is an exception is encountered committing events
     */
    public void endOperation() throws ModelException
    {
        try
        {
            // The OperationCanceledException is rewrapped, so this overload throws only
            // ModelException.
            endOperation(ProgressMonitorFactory.getNullProgressMonitor());
        }
        catch( OperationCanceledException e )
        {
            throw new ModelException( e.getStatus() );
        }
    }
    
    /**
     * Ends an operation, starting the EventTransaction on its way.
     * 
     * @param monitor the progress monitor to use to inform model clients of the
     * progress and/or cancel commit in-progress
     * 
     * @throws ModelException is an exception is encountered committing events
     * @throws OperationCanceledException if the operation was cancelled
     */
    public void endOperation( IProgressMonitor monitor )
    throws ModelException, OperationCanceledException
    {
        assert( eventList != null ) : "eventList != null";
        
        // A second endOperation after a commit or a rollback does nothing.
        if( commited )
        {
            return;
        }
        
        IProcessContext context = getProcessContext();
        
        try
        {
            // Only the outermost transaction delivers queued events to listeners. A nested one
            // hands its events to its parent instead.
            if( parent == null )
            {
                // No nested scope, events are committed when closed
                IStatus status = commitEventTransaction(context, monitor);
                if( status.isOK() == false )
                {
                    // A failed status with code 80 is reported as a cancellation. Any other
                    // failure becomes a ModelException.
                    if( status.getCode() == 80 )
                    {
                        throw new OperationCanceledException( status.getModule(), context );
                    }
                    
                    throw new ModelException( status );
                }
            }
            else
            {
                // Nested Scope, merge events into the containing transaction
                monitor.beginTask(null, 100);
                try
                {
                    IAssetChangeEvent[] events = null;
                    
                    // The events are copied under this list's lock, and the parent's lock is taken
                    // only after that lock is released.
                    synchronized( eventList )
                    {
                        events = (IAssetChangeEvent[]) eventList.toArray( new IAssetChangeEvent[ eventList.size() ] );
                    }
                    
                    // The merged events also stay in this list, so a later
                    // endOperationWithRollback can find them and remove them from the parent.
                    parent.mergeEvents( events );
                }
                finally
                {
                    monitor.done();
                }
            }
        }
        finally
        {
            // This runs even when delivery fails or is canceled. The parent is made current again
            // (or the attribute is cleared at the outermost level), and the transaction is marked
            // committed, so it cannot be retried.
            if( parent == null )
            {
                context.removeAttribute( EventTransaction.class.getName() );
            }
            else
            {
                context.addAttribute( EventTransaction.class.getName(), parent );
            }
            commited = true;
        }
    }
    
    /**
     * Ends an operation and rolls back the events in the operation from the
     * parent event transaction, if one exists.
     */
    public void endOperationWithRollback()
    {
        assert( eventList != null ) : "eventList != null";
        
        // After a commit, rollback withdraws this transaction's events from the parent. An
        // outermost transaction has already delivered its events, so nothing is withdrawn.
        if( commited )
        {
            if( parent != null )
            {
                IAssetChangeEvent[] events = null;
                
                synchronized( eventList )
                {
                    events = (IAssetChangeEvent[]) eventList.toArray( new IAssetChangeEvent[ eventList.size() ] );
                }
                
                parent.unmergeEvents( events );
            }
        }
        else
        {
    		// Not yet committed: the parent is restored as current and the events are discarded
    		// without being merged.
    		IProcessContext context = getProcessContext();
            if( parent == null )
            {
                context.removeAttribute( EventTransaction.class.getName() );
            }
            else
            {
                context.addAttribute( EventTransaction.class.getName(), parent );
            }
            commited = true;
        }
        
        // The list is cleared in both branches, so later calls see no events.
        synchronized( eventList )
        {
            eventList.clear();
        }
    }
    
    /**
     * Fires an event through this EventTransaction.  Synchronous events are sent
     * to listeners immediately; all other events are queued up and only sent to
     * listeners when the transaction is closed.
     *
     * @param event the event to fire
     */
    public void fireEvent( IAssetChangeEvent event )
    {
        assert( event != null ) : "event != null";
        assert( eventList != null ) : "eventList != null";
        
        // Synchronous events skip the queue and go to listeners at once. Their listener failures
        // are gathered into a status local to this call.
        if( event instanceof ISynchronousEvent == false )
        {
            // Queue up the event to be fired on close
            synchronized( eventList )
            {
                eventList.add( event );
            }
        }
        else
        {
            CompositeStatus status = new CompositeStatus( "com.adobe.versioncue.model", 0, "" );
            
            // The cast requires every synchronous event to extend AssetChangeEvent; any other
            // event throws ClassCastException.
            AssetChangeEvent realEvent = (AssetChangeEvent) event;
            IAssetChangeListener[] listeners = AssetChangeSource.getAssetChangeListeners( realEvent.getEventType() );
            internalFireEvent(listeners, realEvent, status);
        }
    }
    
    /**
     * Retrieves the list of events in this transaction
     * 
     * @return an array of IAssetChangeEvents that have occured within this transaction
     */
    public IAssetChangeEvent[] getEvents()
    {
        // Returns a new array; changing it does not change the transaction.
        synchronized( eventList )
        {
            return  (IAssetChangeEvent[]) eventList.toArray( new IAssetChangeEvent[ eventList.size() ] );
        }
    }
    
    /**
     * Filters apply to events delivered from this transaction and from any nested one, since
     * isEventFiltered also walks up the parent chain.
     */
    public void addNextEventFilter( IAssetChangeEventFilter filter )
    {
        assert( filter != null ) : "filter != null";
        filters.add( filter );
    }
    
    public void removeEventFilter( IAssetChangeEventFilter filter )
    {
        assert( filter != null ) : "filter != null";
        // Removes one occurrence only, so a filter added twice needs two removals.
        filters.remove( filter );
    }
    
    /**
     * Must be called once per instance, before any events are fired. It makes this transaction
     * current on the thread's top context.
     */
    void beginOperation()
    {
        assert( eventList == null ) : "eventList == null";
        
        IProcessContext context = getProcessContext();
        context.addAttribute( EventTransaction.class.getName(), this );
        eventList = new LinkedList();
    }
    
    /**
     * Merges the list of IAssetChangeEvents into the current transaction.
     * 
     * @param events an array of IAssetChangeEvents to insert into the current
     * transaction
     */
    void mergeEvents( IAssetChangeEvent[] events )
    {
        assert( events != null ) : "events != null";
        assert( eventList != null ) : "eventList != null";
        
        // Events are appended in order after this list's own events; duplicates are kept.
        synchronized( eventList )
        {
            for( int i = 0; i < events.length; i++ )
            {
                eventList.add( events[i] );
            }
        }
    }
    
    /**
     * Removes the array of IAssetChangeEvents from the list of events within this
     * transaction
     * 
     * @param events an array of IAssetChangeEvents to remove
     */
    void unmergeEvents( IAssetChangeEvent[] events )
    {
        assert( events != null ) : "events != null";
        assert( eventList != null ) : "eventList != null";
        
        synchronized( eventList )
        {
            // Walk eventList backwards so that removals don't shift the
            // indices still to be visited.
        	
        	int unmergeCount = eventList.size();
            int i = eventList.size() - 1;
            while( i >= 0 )
            {
                IAssetChangeEvent event = (IAssetChangeEvent) eventList.get( i );
                
                int j = 0;
                while( j < events.length )
                {
                    // Matching is by identity. The matched slot is nulled, so one array entry
                    // removes at most one list entry: the latest occurrence, since the walk goes
                    // backwards. The caller's array is modified.
                    if( event == events[j] )
                    {
                        events[j] = null;
                        
                        eventList.remove(i);
                        
                        unmergeCount--;
                        break;
                    }
                    
                    j++;
                }
                
                if( unmergeCount == 0 )
                {
                    break;
                }
                
                i--;
            }
        }
    }
    
    /**
     * Commits this event transaction to all interested IAssetChangeListeners.
     * 
     * @param context the IProcessContext for which events should be fired
     * @param monitor the progress monitor to use to inform model clients about the
     * progress of event firing and/or cancel the operation
     * 
     * @return a status with information about the success or failure of the committments
     */
    private IStatus commitEventTransaction( IProcessContext context, IProgressMonitor monitor )
    {
        CompositeStatus result = new CompositeStatus( "com.adobe.versioncue.model", 0, "" );
        
        synchronized( eventList )
        {
            // Each event counts as 100 work units, so 3 events give a task of 300, and an empty
            // list gives 0.
            monitor.beginTask(null, eventList.size() * 100);
            try
            {
                Iterator i = eventList.iterator();
                while( i.hasNext() )
                {
                    AssetChangeEvent event = (AssetChangeEvent) i.next();
                    
                    IAssetChangeListener[] listeners = AssetChangeSource.getAssetChangeListeners( event.getEventType() );
                    // Listener failures are gathered into result and do not stop delivery of the
                    // remaining events.
                    internalFireEvent(listeners, event, result);
                    
                    monitor.worked( 100 );
                    
                    // Cancellation is checked only after an event has been fully delivered. The
                    // remaining events are skipped, and the failures gathered so far are replaced
                    // by the cancel status.
                    if( monitor.isCanceled() )
                    {
                        return new OperationCanceledException( "com.adobe.versioncue.model", context ).getStatus();
                    }
                }
            }
            finally
            {
                monitor.done();
            }
        }
        
        return result;
    }
    
    /**
     * Sends the event to every listener it is not filtered from, merging any
     * failures into status.
     * 
     * @param listeners the listeners to notify
     * @param event the event to send
     * @param status the status collecting listener failures
     */
    private void internalFireEvent( IAssetChangeListener[] listeners,
                                    AssetChangeEvent event,
                                    CompositeStatus status )
    {
        IProcessContext context = getProcessContext();
        
        for( int i = 0; i < listeners.length; i++ )
        {
            // Only this listener is skipped; the other listeners still receive the event.
            if( isEventFiltered(event, listeners[i]) )
            {
                continue;
            }
            
            try
            {
                event.fire( context, listeners[i] );
            }
            catch( BauhausException e )
            {
                status.merge( e.getStatus() );
            }
            catch( BauhausRuntimeException e )
            {
                status.merge( e.getStatus() );
            }
            catch( Throwable t )
            {
                // Any other Throwable, Errors included, is recorded as a status with its message
                // (empty if null) instead of being thrown, and delivery continues.
                String message = ( t.getMessage() != null ) ? t.getMessage() : "";
                status.merge(new Status("com.adobe.versioncue.model", 4, -1, message, t));
            }
        }
    }
    
    /**
     * Tests for filter visibility.
     * 
     * @param event the event
     * @param listener the listener to test for filter
     * 
     * @return true if the event should be filtered from listener.
     */
    private boolean isEventFiltered( IAssetChangeEvent event, IAssetChangeListener listener )
    {
        // This transaction's filters are checked first, then each ancestor's; the first filter
        // that returns true wins.
        if( filters.size() > 0 )
        {
            Iterator f = filters.iterator();
            while( f.hasNext() )
            {
                IAssetChangeEventFilter filter = (IAssetChangeEventFilter) f.next();
                if( filter.filterEvent(event, listener) )
                {
                    return true;
                }
            }
        }
        
        return (parent != null) ? parent.isEventFiltered( event, listener ) : false;
    }
}
