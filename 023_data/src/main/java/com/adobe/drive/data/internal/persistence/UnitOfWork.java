/*
 * Runs a set of changes in one Hibernate transaction bound to the calling thread. The constructor
 * opens a fresh Hibernate session and wraps it in a Session for queries. begin starts the
 * transaction and makes this unit the thread's current one, which Session.currentSession then
 * returns. commit or rollback ends the unit: both clear the thread slot, tell listeners to clean
 * up and close the Hibernate session, so a unit serves one transaction. Listeners get postCommit
 * only after a successful commit.
 */
package com.adobe.drive.data.internal.persistence;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.IUnitOfWorkListener;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

public class UnitOfWork implements IUnitOfWork {

    /**
     * One unit per thread; begin overwrites any unit already set, so units do not nest.
     */
    private static ThreadLocal<UnitOfWork> tlsUnitOfWork = new ThreadLocal<UnitOfWork>();

    private static final Logger LOGGER = Logger.getLogger(UnitOfWork.class);

    public static UnitOfWork currentUnitOfWork() {
        UnitOfWork result = tlsUnitOfWork.get();
        if (result == null) {
            throw new IllegalStateException("No active UnitOfWork.");
        }
        return result;
    }

    public static boolean hasUnitOfWork() {
        return tlsUnitOfWork.get() != null;
    }

    /**
     * Shares hibernateSession, so queries made through it run inside this unit's transaction.
     */
    private Session session;

    private org.hibernate.Session hibernateSession;

    private Transaction transaction;

    private ExceptionMapper exceptionMapper;

    /**
     * A HashSet, so adding the same listener twice registers it once.
     */
    private Set<IUnitOfWorkListener> listeners;

    public UnitOfWork(SessionFactory sessionFactory, ExceptionMapper exceptionMapper) {
        assert sessionFactory != null : "sessionFactory != null";
        assert exceptionMapper != null : "exceptionMapper != null";
        hibernateSession = sessionFactory.openSession();
        this.exceptionMapper = exceptionMapper;
        session = new Session(hibernateSession, exceptionMapper);
        listeners = new HashSet<IUnitOfWorkListener>();
    }

    /**
     * Must run before commit or rollback, which both assume a transaction exists.
     */
    public void begin() {
        assert hibernateSession != null : "hibernateSession != null";

        transaction = hibernateSession.beginTransaction();
        tlsUnitOfWork.set(this);
    }

    /**
     * If the commit throws, rollback does the cleanup and the mapped exception is thrown, so the
     * lines after the try are skipped and the session is not closed twice. Listener failures
     * cannot trigger this rollback because notifyPostCommit catches them. Cleanup listeners run
     * while the session is still open.
     */
    public void commit() throws ModelException {
        assert transaction != null : "transaction != null";

        try {
            transaction.commit();
            notifyPostCommit();
        } catch (HibernateException e) {
            rollback();
            throw exceptionMapper.mapHibernateException(e);
        }
        transaction = null;
        tlsUnitOfWork.remove();
        notifyCleanup();
        hibernateSession.close();
    }

    /**
     * The finally block clears state and closes the session even when the rollback itself fails.
     */
    public void rollback() {
        assert transaction != null : "transaction != null";
        try {
            transaction.rollback();
        } finally {
            transaction = null;
            tlsUnitOfWork.remove();
            notifyCleanup();
            hibernateSession.close();
        }
    }

    public void store(IModelObject modelObject) throws ModelException {
        assert hibernateSession != null : "hibernateSession != null";
        try {
            hibernateSession.save(modelObject);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Null is ignored instead of being passed to Hibernate.
     */
    public void deleteObject(IModelObject modelObject) throws ModelException {
        if (modelObject == null) {
            return;
        }

        try {
            hibernateSession.delete(modelObject);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    public void addListener(IUnitOfWorkListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(IUnitOfWorkListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void notifyPostCommit() {
        // Iterates over a copy, so listeners may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        IUnitOfWorkListener[] snapshot = listeners.toArray(new IUnitOfWorkListener[listeners.size()]);
        for (IUnitOfWorkListener listener : snapshot) {
            try {
                listener.postCommitTransaction(this);
            } catch (ThreadDeath e) {
                throw e;
            } catch (Throwable e) {
                LOGGER.fatal("Unexpected exception in UnitOfWork.notifyPostCommit()", e);
            }
        }
    }

    private void notifyCleanup() {
        IUnitOfWorkListener[] snapshot = listeners.toArray(new IUnitOfWorkListener[listeners.size()]);
        for (IUnitOfWorkListener listener : snapshot) {
            try {
                listener.cleanup(this);
            } catch (ThreadDeath e) {
                throw e;
            } catch (Throwable e) {
                LOGGER.fatal("Unexpected exception in UnitOfWork.notifyCleanup()", e);
            }
        }
    }

    Session getSession() {
        return session;
    }
}
