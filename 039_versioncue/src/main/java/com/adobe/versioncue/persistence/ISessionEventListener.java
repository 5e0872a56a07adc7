package com.adobe.versioncue.persistence;

/**
 * An interface for a session event listener.
 * 
 */
public interface ISessionEventListener {
   /**
    * Called at the start of a transaction.
    * @param event
    */
   public abstract void beginTransaction(ISessionEvent event);
   
   /**
    * Called just before a transaction is committed.
    * @param event
    */
   public abstract void preCommitTransaction(ISessionEvent event);
   
   /**
    * Called just after a transaction is committed.
    * @param event
    */
   public abstract void postCommitTransaction(ISessionEvent event);
   
   /**
    * Called when a transaction is rolled back.
    * @param event
    */
   public abstract void rollbackTransaction(ISessionEvent event);
}
