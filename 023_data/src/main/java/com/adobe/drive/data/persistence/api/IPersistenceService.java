package com.adobe.drive.data.persistence.api;

/**
 * The persistence service: creates the sessions of the current thread and the sequence managers.
 */
public interface IPersistenceService {
    boolean hasSession();

    ISession createSession();

    ISession currentSession();

    /**
     * @return the unit of work of the current thread, or null if there is none.
     */
    IUnitOfWork currentUnitOfWork();

    ISequenceManager getSequenceManager();

    /**
     * Reserves blocks of sequence numbers in the database.
     */
    interface ISequenceManager {
        ISequence createSequence(String sequenceName);

        void allocateSequenceNumbers(ISequence sequence);
    }
}
