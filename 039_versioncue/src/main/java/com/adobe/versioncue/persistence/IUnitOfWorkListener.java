package com.adobe.versioncue.persistence;

/**
 * An interface which receives events related to a unit of work.
 * <p>
 * Listeners can register with a particular unit of work by calling
 * the IUnitOfWork.registerListener method.
 * 
 */
public interface IUnitOfWorkListener {

    /**
     * The unit of work is about to be committed.  This method is invoked before
     * committing any database changes.
     *
     */
    public void preCommitTransaction(IUnitOfWork UOW) throws PersistenceException;

    /**
     * The unit of work has been successfully committed.  This method is invoked
     * right after the unit of work has been comitted.
     * 
     */
    public void postCommitTransaction(IUnitOfWork UOW);

    /**
     * The unit of work is about to be rolled back.  This method is invoked before
     * the rollback occurs.
     */
    public void preRollbackTransaction(IUnitOfWork UOW);
    
    /**
     * The unit of work has been successfully rolled back.  This method is invoked
     * after the rollback.
     */
    public void postRollbackTransaction(IUnitOfWork UOW);

    /**
     * Depending on what happened to the unit of work (committed, rollback, etc.), this
     * method is invoked just before the unit of work is released.
     */
    public void cleanUp(IUnitOfWork UOW);  
}
