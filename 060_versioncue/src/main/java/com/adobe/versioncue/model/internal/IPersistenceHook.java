package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.ModelException;

/**
 * The IPersistenceHook interface defines the callback interface which is
 * implemented by model objects that need to react to the object lifecycle
 * events.
 */
public interface IPersistenceHook {

    /**
     * Changetype constant for object creation events.
     */
    int CREATE = 0;

    /**
     * Changetype constant for read events.
     */
    int READ = 1;

    /**
     * Changetype constant for update events.
     */
    int UPDATE = 2;

    /**
     * Changetype constant for deletion events.
     */
    int DELETE = 3;

    /**
     * Called for an object that was changed in a transaction, before the transaction is committed.
     */
    void onPreCommit(int changeType) throws ModelException;

    /**
     * Called for an object that was changed in a transaction, after the transaction is committed.
     */
    void onPostCommit(int changeType) throws ModelException;

    /**
     * Called for an object that was changed in a transaction, after the transaction is rolled back.
     */
    void onRollback(int changeType) throws ModelException;

    /**
     * Called when the object's cached data is invalidated.
     */
    void onInvalidate(int changeType) throws ModelException;

}
