package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.IUnitOfWork;

import java.lang.reflect.InvocationTargetException;

/**
 * Implements a retry mechanism for callables that modify values in the
 * database.
 * <p>
 * An unit of work will be created or reused for this runnable, depending on
 * whether a unit of work has already been created. A transaction will be
 * created for the unit of work and committed or aborted, if the runnable
 * finishes its execution successfully or not.
 */
public abstract class PersistenceModificationCallable<V> implements IPersistenceCallable<V> {
    private final IPersistenceRunner persistenceService;

    /**
     * Creates a runnable with the given persistence service.
     * 
     * @param persistenceService
     *            used to create a session and find the currently open unit of
     *            work; not null.
     */
    public PersistenceModificationCallable(IPersistenceRunner persistenceService) {
        assert persistenceService != null : "persistenceService != null";
        this.persistenceService = persistenceService;
    }

    /**
     * Executes this runnable.
     * <p>
     * The runnable will be executed within a transaction that is automatically
     * committed or aborted.
     * 
     * @throws {@linkplain InvocationTargetException} the user exception thrown
     *         during execution; not null.
     */
    public V run() throws InvocationTargetException {
        // Read before acquiring, so only the outermost call commits or rolls back. Nested calls
        // join the thread's existing unit of work.
        boolean hasUnitOfWork = hasUnitOfWork();

        ISession session = null;
        IUnitOfWork unitOfWork = null;
        V result;
        try {
            session = persistenceService.currentSession();
            unitOfWork = createUnitOfWork(session, hasUnitOfWork);
            // An InvocationTargetException from the work skips the commit; the finally block then
            // rolls back.
            result = runWithTransaction();

            // If the work replaced the thread's unit of work, the original is rolled back and the
            // current one is committed instead.
            unitOfWork = checkForUnitOfWorkModification(unitOfWork);
            unitOfWork = commitUnitOfWork(unitOfWork, hasUnitOfWork);
        } catch (ModelException e) {
            throw new InvocationTargetException(e);
        } finally {
            // On success, commitUnitOfWork has already cleared the local reference. For the
            // outermost call, whatever unit of work the thread still holds is rolled back here.
            if (UnitOfWork.hasUnitOfWork()) {
                unitOfWork = checkForUnitOfWorkModification(unitOfWork);
                unitOfWork = releaseUnitOfWork(unitOfWork, hasUnitOfWork);
            }
        }

        return result;
    }

    /**
     * Executes the actual work in a transaction
     * 
     * @return the result.
     * @throws {@linkplain InvocationTargetException} in case of an error.
     */
    protected abstract V runWithTransaction() throws InvocationTargetException;

    /**
     * Creates or reuses an unit of work.
     * 
     * @param session
     *            the session used to create the unit of work; not null.
     * @param hasUnitOfWork
     *            whether or not a unit of work already exists.
     * @return the unit of work; not null.
     */
    protected IUnitOfWork createUnitOfWork(ISession session, boolean hasUnitOfWork) {
        assert session != null : "session != null";

        IUnitOfWork result;
        // A nested call reuses the thread's unit of work; the outermost call acquires a new one
        // from the session.
        if (hasUnitOfWork) {
            result = UnitOfWork.currentUnitOfWork();
        } else {
            result = session.acquireUnitOfWork();
        }

        return result;
    }

    /**
     * Commits the unit of work.
     * 
     * @param unitOfWork
     *            the unit of work to commit, not null.
     * @param hasUnitOfWork
     *            whether or not an unit of work exists.
     * @return always null.
     * @throws ModelException
     *             on error.
     */
    protected IUnitOfWork commitUnitOfWork(IUnitOfWork unitOfWork, boolean hasUnitOfWork)
            throws ModelException {
        assert unitOfWork != null : "unitOfWork != null";

        // Nested calls leave the commit to the outermost caller.
        if (!hasUnitOfWork) {
            unitOfWork.commit();
        }

        // The caller assigns this null back, dropping its reference to the committed unit of work.
        return null;
    }

    /**
     * Releases the threads resources.
     * 
     * @param unitOfWork
     *            the unit of work to release, might be null.
     * @param hasUnitOfWork
     *            wether or not an unit of work exists.
     * @return always null.
     */
    protected IUnitOfWork releaseUnitOfWork(IUnitOfWork unitOfWork, boolean hasUnitOfWork) {
        // Only the outermost call rolls back. The reference is null if acquisition never happened.
        if (!hasUnitOfWork) {
            if (unitOfWork != null) {
                unitOfWork.rollback();
            }
        }
        return null;
    }

    /**
     * Returns the thread's current unit of work and rolls back the passed one if it differs. Any
     * Exception or Error is swallowed; if the lookup fails, the passed reference is returned.
     */
    private IUnitOfWork checkForUnitOfWorkModification(IUnitOfWork unitOfWork) {
        IUnitOfWork currentUnitOfWork = unitOfWork;
        try {
            currentUnitOfWork = UnitOfWork.currentUnitOfWork();
            if (unitOfWork != currentUnitOfWork) {
                unitOfWork.rollback();
            }
        } catch (Exception e) {
            ;
        } catch (Error e) {
            ;
        }
        return currentUnitOfWork;
    }

    private boolean hasUnitOfWork() {
        return UnitOfWork.hasUnitOfWork();
    }
}
