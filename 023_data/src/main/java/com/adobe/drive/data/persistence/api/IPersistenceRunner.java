package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.SequenceEnum;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs persistence work within a session, retrying it on optimistic lock failures; the
 * runWithTransaction forms run each attempt in a unit of work that is committed at its end.
 */
public interface IPersistenceRunner {
    void run(IPersistenceRunnable runnable) throws InvocationTargetException;

    <V> V run(IPersistenceCallable<V> callable) throws InvocationTargetException;

    void runWithTransaction(IPersistenceRunnable runnable) throws InvocationTargetException;

    <V> V runWithTransaction(IPersistenceCallable<V> callable) throws InvocationTargetException;

    boolean hasSession();

    ISession createSession();

    ISession currentSession();

    /**
     * @return the unit of work of the current thread, or null if there is none.
     */
    IUnitOfWork currentUnitOfWork();

    ISequence createSequence(SequenceEnum sequenceEnum);

    int getNextSequenceNumber(ISequence sequence);
}
