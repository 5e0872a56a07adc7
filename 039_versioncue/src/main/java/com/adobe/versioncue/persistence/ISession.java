package com.adobe.versioncue.persistence;

import com.adobe.versioncue.model.IModelObject;

/**
 * Represents a basic session which provides methods for loading, deleting, and
 * updating various persistent objects.  A session provides an isolated space
 * of object references and thus creates an obvious scoping of objects
 * should other identical objects be loaded from other sessions.
 */
public interface ISession {
    
    /**
     * Provides the capability of logging.
     */
    public abstract void logMessages();
    
    /**
     * Increments a reference count on the session.
     */
    public abstract void addRef();
    
    /**
     * Decrements a reference count on the session.  When the session reaches
     * a zero-reference count, attempt to initiate startup on the next
     * pending session being managed.
     */
    public abstract void release();
    
    /**
     * Starts a new unit of work within the session context.  A unit of work
     * represents a collection of changes which are committed as a result
     * of the unit of work.
     * @return the resulting <code>IUnitOfWork</code>.
     * @throws PersistenceException if there is a problem beginning a new unit
     *      of work.
     */
    public abstract IUnitOfWork acquireUnitOfWork() throws PersistenceException;

    /**
     * Starts a new unit of work within the session context using the given
     * transaction mode.
     */
    public abstract IUnitOfWork acquireUnitOfWork(TransactionMode transactionMode) throws PersistenceException;

    /**
     * Loads the specified object as well as all of its immediate children
     * based on foreign key relationship.
     * @param object the <code>Object</code> to load.
     * @throws PersistenceException if an exception occurs while loading the object.
     */
    public abstract void loadObject(IModelObject object) throws PersistenceException;
    
    /**
     * Marks the object as invalid and subsequently triggers the cache manager
     * to clear any object cache entries as the result of a transaction having
     * committed.
     * @param object the <code>Object</code> to invalidate.
     * @throws PersistenceException if there are any problems during invalidation.
     */
    public abstract void invalidateObject(IModelObject object) throws PersistenceException;
}
