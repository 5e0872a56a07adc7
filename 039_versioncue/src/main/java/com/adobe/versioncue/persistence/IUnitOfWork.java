package com.adobe.versioncue.persistence;

import com.adobe.versioncue.model.IModelObject;

/**
 * Represents a basic unit of work.  A unit of work is a child representation
 * of a Session which allows multiple actions to be grouped in a single
 * transaction.  Each <code>IUnitOfWork</code> will share properties of its
 * parent session such as caching and data sources, however identity scope will
 * not be shared and all changes within the context of the unit of work must be
 * committed before any other SQL will allow the properties to persist.
 */
public interface IUnitOfWork extends ISession {
    
    /**
     * Gets the parent of this session.
     * @return the parent session of this object.
     */
    public abstract ISession getParent();
    
    /**
     * Commits any changed objects and invalidates the unit of work so it can
     * no longer be used after execution of this method.  Any exceptions which
     * occur during commit result in automatic rollback.
     * @throws PersistenceException if an exception occurs during commit.
     */
    public abstract void commitAndRelease() throws PersistenceException;
    
    /**
     * Commits any changed objects and prepares the unit of work so another
     * commit may occur.  Any exceptions which occur during commit result in
     * automatic rollback.
     */
    public abstract void commitAndResume() throws PersistenceException;

    /**
     * Same as commitAndResume(), but takes a TransactionMode, as acquireUnitOfWork does.
     */
    public abstract void commitAndResume(TransactionMode transactionMode) throws PersistenceException;
    
    /**
     * Deletes a specific object immediately from the database.  This
     * basic graph delete will delete one object at a time.  Children
     * objects which have foreign keys dependent on the parent object
     * will need to have their dependencies deleted before the object,
     * otherwise a referential integrity constraint error will occur.
     * @param object the object to delete.
     * @return the object that was deleted
     * @throws PersistenceException if an error occurs during the detele process.
     */
    public abstract IModelObject deleteObject(IModelObject object) throws PersistenceException;
    
    /**
     * Sends a non-select SQL statement which is not delimited by a particular
     * create / drop style of statement.  This method should only be used for
     * modifying the structure rather than the object hierarchy of the database.
     *
     * @param nonSelectSQL the non-select SQL statement to send to the database driver.
     * @throws PersistenceException if an error occurs during execution of the statement.
     */
    public abstract int sendNonSelectSQL(String nonSelectSQL, String tableName) throws PersistenceException;
    
    /**
     * Deletes all objects in a collection from the database.
     *
     * @param objectsToDelete a collection of objects which are to be deleted.
     * @throws PersistenceException if an error occurs during execution of the statement.
     */
    public abstract void deleteAllObjects(IModelObject objectsToDelete[]) throws PersistenceException;
    
    /**
     * Registers a listener of this unit of work.
     *
     */
    public abstract void registerListener(IUnitOfWorkListener UOWListener);
    /**
     * Removes a listener of this unit of work.
     *
     */
    public abstract void unregisterListener(IUnitOfWorkListener UOWListener);

}
