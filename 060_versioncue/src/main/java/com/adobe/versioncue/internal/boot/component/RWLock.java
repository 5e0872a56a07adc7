package com.adobe.versioncue.internal.boot.component;

/**
 * Reentrant read/write lock kept as a FIFO list holding one Owner per thread. Ids increase in
 * arrival order. A reader proceeds once no writer with a lower id is queued. A writer proceeds
 * only at the head of the list, after every earlier owner has released everything.
 */
public final class RWLock
{
    public void getReadLock()
    {
	    /*
	    * Go through the list of current owners of this lock, and if I am already an 
	    * owner then simply add to my count of read locks.
	    */

    	Thread me = Thread.currentThread();
    	
	    synchronized( this.mutex )
	    {
		    // A thread that is already listed reuses its entry. Its low id lets nested read
		    // requests pass without waiting behind writers that arrived later.
		    Owner owner = ownerByThread( this.firstWaiter, me );
	
		    // We're not in the list of owners.  Add ourselves.
		    if( owner == null )
			    owner = addOwner( me, Owner.READER );
	
		    try
		    {
		    	boolean firstLoop = true;
		    	
		    	/*
		    	 * Wait until no writer ahead of this owner is waiting.
		    	 */
		    	
			    while( owner.getId() > this.nextWriterId )
			    {
			    	// checkDead is skipped on the first pass, so an uncontended wait costs no scan
			    	// of the list.
			    	if( !firstLoop )
			    		checkDead();
			    		
			    	// The 3000 ms bound wakes the waiter even without a notify, so entries of
			    	// threads that died while queued are purged by checkDead.
			    	this.mutex.wait( 3000 );
			    	
			    	firstLoop = false;
			    }
			}
		    catch( InterruptedException ie )
		    {
			    if( owner.getLockSum() == 0 )
				    remove( owner );
			    this.mutex.notifyAll();
			    throw new RuntimeException( "InterruptedException during readLock aquisition." );
		    }
	
		    // I am an owner of the lock.
		    owner.incRLockCt();
	    }

    }

    public void getWriteLock()
	{
	    /*
	    * Make sure no one else already has a readlock. If so, we can't proceed.
	    */

		Thread me = Thread.currentThread();
	
		synchronized( this.mutex )
		{
			Owner owner = ownerByThread( this.firstWaiter, me );
		
		    // We're not in the list of owners.  Add ourselves.
		    if( owner == null )
		    	owner = addOwner( me, Owner.WRITER );
	
			/*
			 * Could be a reader who wants to upgrade to a writer.
			 */
		    
		    else if( owner.getMode() == Owner.READER )
			{
				// An upgrading reader becomes the next writer. New readers queued after it then
				// block, while it waits for every earlier owner to drain.
				assert owner.getId() <= this.nextWriterId : "Fatal RWLock error";
				
		    	owner.setMode( Owner.WRITER );
			    this.nextWriterId = owner.getId();
			}
	
		    // Removing released owners advances the head, and each removal is followed by
		    // notifyAll.
		    try
		    {
		    	boolean firstLoop = true;
		    	
		    	/*
		    	 * Wait until this owner is at the head of the list.
		    	 */
		    	
			    while( owner != this.firstWaiter )
			    {
			    	if( !firstLoop )
			    		checkDead();
			    	
			    	this.mutex.wait( 3000 );

			    	firstLoop = false;
			    }
			}
		    catch( InterruptedException ie )
		    {
			    if( owner.getLockSum() == 0 )
				    remove( owner );
			    else if( owner.getWLockCt() == 0 )
			    {
				    owner.setMode( Owner.READER );
				    if( owner.getId() == this.nextWriterId )
					    findNextWriter( owner );
			    }
			    this.mutex.notifyAll();
			    throw new RuntimeException( "InterruptedException during writeLock aquisition." );
		    }
	
		    // I am an owner of the lock.
		    owner.incWLockCt();
		}
	}
      
    public void releaseLock()
    {
    	Thread me = Thread.currentThread();
	
    	synchronized( this.mutex )
    	{
		    Owner owner = ownerByThread( this.firstWaiter, me );
		    
		    int rct = (owner != null ? owner.getRLockCt() : 0);
		    int wct = (owner != null ? owner.getWLockCt() : 0);

		    // An entry with both counts at zero still belongs to a waiting thread that holds
		    // nothing, so releasing it counts as an error.
		    if( owner == null || (wct <= 0 && rct <= 0) )
			    throw new RuntimeException("Lock not held.");
	
		    // True if we need to notify the waiters.
		    boolean notify = false;
		    
		    // When a thread holds both kinds, the write lock is released first.
		    if( wct > 0 )
		    {
			    // Return true if the write lock went to zero.
		    	if( owner.decWLock() == 0 )
	    		{
			    	notify = true;
				
			    	/*
				     * If we just downgraded from a writer to a 
				     * reader then find the next writer.
				     */
				    
			    	// had write lock and have a read lock.
			    	if( rct > 0 )
				    {
				    	// After downgrading to a reader, the search for the next writer starts
				    	// after this owner, so a later writer again gates new readers.
				    	owner.setMode( Owner.READER );
					    findNextWriter( owner );
				    }
	    		}
		    }
		    else
			    owner.decRLock();
	
		    // True when the owner holds no more locks.
		    boolean remove = (owner.getLockSum() == 0);

		    // Readers and writers wait on the same monitor, so every waiter is woken to recheck
		    // its own condition.
		    if( remove )
			    remove( owner );
	
		    // Wake up all waiting.
		    if( notify || remove )
			    this.mutex.notifyAll();
    	}
    }
    
    public boolean isLocked()
    {
    	// Also true while threads are only queued and hold nothing yet.
    	return this.firstWaiter != null;
    }

    public boolean hasReadLock()
    {
    	Thread me = Thread.currentThread();
	
    	synchronized( this.mutex )
    	{
		    Owner owner = ownerByThread( this.firstWaiter, me );
	
		    // Any held lock counts, so a write-only holder also reports a read lock.
		    return (owner != null && owner.getLockSum() > 0);
    	}
    }

    public boolean hasWriteLock()
    {
    	Thread me = Thread.currentThread();
	
    	synchronized( this.mutex )
    	{
		    Owner owner = ownerByThread( this.firstWaiter, me );
	
		    return (owner != null && owner.getWLockCt() > 0); 
    	}
    }

    public int aquireCt()
    {
    	Thread me = Thread.currentThread();
	
    	synchronized( this.mutex )
    	{
		    Owner owner = ownerByThread( this.firstWaiter, me );
	
		    if( owner == null )
		    	throw new RuntimeException( "Lock not held." );		
	
		    return owner.getLockSum();   
    	}
    }
    
    
    // Stanadard fields for the queue.
    private int nextOwnerId = 0;

    // Used to coordinate requests for a thread.
    private Object mutex = new Object();

    // List of users of this lock, readers and writers.
    private Owner firstWaiter; 
    private Owner lastWaiter;
 
    // ID of the next writer to be waken up.
    private int nextWriterId = Integer.MAX_VALUE;

    /**
     * Recursive walk; the stack depth equals the queue length.
     */
    private Owner ownerByThread( Owner start, Thread t )
    {
    	if( start != null && start.getThread() != t )
    		return ownerByThread( start.getNext(), t );
    	
    	return start;
    }

    // Add a new owner to the list.
    private Owner addOwner( Thread me, int mode )
    {
    	// Ids are renumbered from 0 in list order before the counter can overflow. List order is
    	// kept, so relative priority is unchanged.
    	if( this.nextOwnerId == Integer.MAX_VALUE )
    		reorg();
    		
    	// Add a new owner to the list.
	    Owner o = new Owner( this.nextOwnerId++, me, mode );
	    if( this.lastWaiter != null )
	    {
	    	o.setPrev( this.lastWaiter );
	    	this.lastWaiter.setNext( o );
		    this.lastWaiter = o;
	    }
	    else
	    {
		    this.firstWaiter = o;
		    this.lastWaiter = o;
	    }
	
	    // Are we adding a writer?  And if so is it the new nextWriter?
	    if( mode == Owner.WRITER )
	    {
		    // A new writer becomes the next writer only if no writer with a lower id is queued.
		    this.nextWriterId = Math.min( o.getId(), this.nextWriterId );
	    }
    	
	    return o;
    }

    // Reorganize the ids of the owners
    private void reorg()
    {
    	this.nextOwnerId = 0;
    	this.nextWriterId = Integer.MAX_VALUE;
    	
    	Owner o = this.firstWaiter;
    	while( o != null )
    	{
    		o.setId( this.nextOwnerId++ );
    		
    		if( o.getMode() == Owner.WRITER )
    		{
    			this.nextWriterId = Math.min( o.getId(), this.nextWriterId );
    		}
    		
    		o = o.getNext();
    	}
    }
    
    // Remove a waiter from the list.	
    private void remove( Owner o )
    {
    	// Unlinks in O(1). If the removed owner was the gating writer, the following writer takes
    	// over that role.
    	Owner prev = o.getPrev();
    	Owner next = o.getNext();

    	if( prev != null )
	    	prev.setNext( next );
	    else
	    	this.firstWaiter = next;
    
	    if( next != null )
	    	next.setPrev( prev );
	    else
	    	this.lastWaiter = prev;
	    
	    // If the removed owner was the next writer, find the following one.
	    if( o.getId() == this.nextWriterId )
		    findNextWriter( o );
    }

    /**
     * Searches only after the given owner, which at both call sites is no longer a writer or is
     * leaving the list. Integer.MAX_VALUE means no writer is queued.
     */
    private void findNextWriter( Owner toBeRemoved )
    {
	    this.nextWriterId = Integer.MAX_VALUE;
	    Owner next = toBeRemoved.getNext();

	    for( ; next != null; next = next.getNext() )
	    {
		    if( next.getMode() == Owner.WRITER )
		    {
			    this.nextWriterId = next.getId();
			    break;
		    }
	    }	
    }
	
    private void checkDead()
    { 
	    // Recomputes the next writer from scratch while purging entries of dead threads.
	    this.nextWriterId = Integer.MAX_VALUE;
	    
	    Owner o = this.firstWaiter;
	    // remove leaves o's own next link intact, so the walk can continue from a removed entry.
	    for( ; o != null; o = o.getNext() )
	    {
	    	if( !o.isAlive() )
	    		remove( o );
	    	else if( o.getMode() == Owner.WRITER )
	    		this.nextWriterId = Math.min( this.nextWriterId, o.getId() );
	    }
    }

    /**
     * Per-thread entry holding the queue position (id), the current mode and nested counts of read
     * and write locks.
     */
    private static class Owner
    {
	    public final static int READER = 0;
	    public final static int WRITER = 1;
	
	    Owner( int id, Thread t, int mode )
	    { 
	    	this.id = id; 
	    	this.thread = t; 
	    	this.mode = mode;
	    }

	    final int getId() { return this.id; }
	    final void setId( int id ) { this.id = id; }
	    
	    final boolean isAlive() { return this.thread.isAlive(); }
	    
	    final int getMode() { return this.mode; }
	    final void setMode( int mode ) { this.mode = mode; }
	    final Owner getNext() { return this.nextOwner; }
	    final void setNext( Owner next ) { this.nextOwner = next; }
	    final Owner getPrev() { return this.prevOwner; }
	    final void setPrev( Owner prev ) { this.prevOwner = prev; }
	    final Thread getThread() { return this.thread; }     
	    final int getLockSum() { return this.rLockCt + this.wLockCt; }
	    final void incRLockCt() { this.rLockCt++; }
	    final void incWLockCt() { this.wLockCt++; }
	    final int decRLock() { return --this.rLockCt; }
	    final int decWLock() { return --this.wLockCt; }
	    final int getRLockCt() { return this.rLockCt; }
	    final int getWLockCt() { return this.wLockCt; }
	
	    private int id;
	    private Thread thread;
	    private int mode;
	    private int rLockCt;
	    private int wLockCt;
	
	    private Owner nextOwner;
	    private Owner prevOwner;
    }
}
