/*
 * Wraps a Hibernate session behind the ISession API and ties sessions to threads. A session made
 * by createSession is stored for the calling thread. currentSession returns the session of the
 * thread's active UnitOfWork first, falls back to that thread-local session, and throws when
 * neither exists. Each data method passes its work to the wrapped Hibernate session and turns a
 * HibernateException into a ModelException through the ExceptionMapper. release closes the
 * Hibernate session and clears the thread slot, after which hibernateSession is null.
 */
package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IGenericQuery;
import com.adobe.drive.data.persistence.api.IQuery;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.IUnitOfWork;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;

/**
 * This class represents a persistence session. Typically there will as many
 * <code>Session</code>s as there are threads running.
 */
public class Session implements ISession {

    /**
     * Holds at most one session per thread: createSession sets it and release removes it. Sessions
     * built by UnitOfWork are not stored here.
     */
    private static ThreadLocal<Session> tlsSession = new ThreadLocal<Session>();

    /**
     * The unit of work is checked first. Inside an open unit on this thread, callers get that
     * unit's transactional session even if a thread session also exists.
     */
    public static Session currentSession() {
        if (UnitOfWork.hasUnitOfWork()) {
            UnitOfWork unitOfWork = UnitOfWork.currentUnitOfWork();
            return unitOfWork.getSession();
        } else {
            Session result = tlsSession.get();
            if (result == null) {
                throw new IllegalStateException("No active Session.");
            }
            return result;
        }
    }

    /**
     * Checks only the thread slot, not the unit of work, so it can return false while
     * currentSession still succeeds inside a unit of work.
     */
    public static boolean hasSession() {
        return tlsSession.get() != null;
    }

    /**
     * Opens a new Hibernate session from the factory and replaces any session already stored for
     * the calling thread; the replaced session is not closed here.
     */
    public static Session createSession(SessionFactory sessionFactory, ExceptionMapper exceptionMapper) {
        Session result = new Session(sessionFactory, exceptionMapper);
        // Create and install the new session in a ThreadLocalStore.
        tlsSession.set(result);
        return result;
    }

    private SessionFactory sessionFactory;

    /**
     * Set to null by release. The methods below use it with only assertions guarding against null.
     */
    public org.hibernate.Session hibernateSession;

    private ExceptionMapper exceptionMapper;

    /**
     * Opens its own Hibernate session, which this object closes in release.
     */
    Session(SessionFactory sessionFactory, ExceptionMapper exceptionMapper) {
        assert sessionFactory != null : "sessionFactory != null";
        assert exceptionMapper != null : "exceptionMapper != null";
        this.sessionFactory = sessionFactory;
        hibernateSession = sessionFactory.openSession();
        this.exceptionMapper = exceptionMapper;
    }

    /**
     * Wraps a Hibernate session opened elsewhere (UnitOfWork uses this constructor);
     * sessionFactory stays null here.
     */
    Session(org.hibernate.Session session, ExceptionMapper exceptionMapper) {
        assert session != null : "session != null";
        assert exceptionMapper != null : "exceptionMapper != null";
        hibernateSession = session;
        this.exceptionMapper = exceptionMapper;
    }

    /**
     * Synchronized so two calls cannot both close the session; a second call finds null and does
     * nothing. The thread slot removed belongs to whichever thread calls release.
     */
    public synchronized void release() {
        if (hibernateSession != null) {
            hibernateSession.close();
            // Unset the current session.
            tlsSession.remove();
        }
        hibernateSession = null;
    }

    /**
     * Does not reuse this session's Hibernate session. The UnitOfWork opens a separate one from
     * sessionFactory, begin starts a transaction on it and installs the unit for this thread, so
     * currentSession returns the unit's session until commit or rollback.
     */
    public IUnitOfWork acquireUnitOfWork() {
        assert hibernateSession != null : "hibernateSession != null";
        UnitOfWork result = new UnitOfWork(sessionFactory, exceptionMapper);
        result.begin();
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T extends IModelObject> IQuery<T> getNamedQuery(String queryName) throws ModelException {
        assert hibernateSession != null : "hibernateSession != null";
        assert queryName != null : "queryName != null";
        try {
            return new Query<>(hibernateSession.getNamedQuery(queryName));
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Same as the one-argument form, but turns on the query cache for this query and stores its
     * results under the given region.
     */
    @SuppressWarnings("unchecked")
    public <T extends IModelObject> IQuery<T> getNamedQuery(String queryName, String cacheRegion) throws ModelException {

        assert hibernateSession != null : "hibernateSession != null";
        assert queryName != null : "queryName != null";
        assert cacheRegion != null : "cacheRegion != null";

        try {
            org.hibernate.Query hibernateQuery = hibernateSession.getNamedQuery(queryName);
            hibernateQuery.setCacheable(true);
            hibernateQuery.setCacheRegion(cacheRegion);

            return new Query<>(hibernateQuery);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Hibernate load may return an uninitialized proxy without reading the database, so a missing
     * row may only show up when the object is first accessed.
     */
    @SuppressWarnings("unchecked")
    public <T extends IModelObject> T load(Class<T> clazz, Serializable id) throws ModelException {
        assert (clazz != null) : "clazz != null";
        assert (id != null) : "id != null";
        try {
            return (T) hibernateSession.load(clazz, id);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Unlike load, reads from the cache or database right away and returns null when no row has
     * the id.
     */
    @SuppressWarnings("unchecked")
    public <T extends IModelObject> T get(Class<T> clazz, Serializable id) throws ModelException {
        assert (clazz != null) : "clazz != null";
        assert (id != null) : "id != null";
        try {
            return (T) hibernateSession.get(clazz, id);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    public IGenericQuery createGenericQuery(String queryString) throws ModelException {
        assert queryString != null : "queryString != null";
        try {
            return new GenericQuery(hibernateSession.createQuery(queryString));
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Unlike the named-query variant, cacheRegion is not asserted non-null.
     */
    public IGenericQuery createGenericQuery(String queryString, String cacheRegion) throws ModelException {

        assert queryString != null : "queryString != null";

        try {
            org.hibernate.Query hibernateQuery = hibernateSession.createQuery(queryString);
            hibernateQuery.setCacheable(true);
            hibernateQuery.setCacheRegion(cacheRegion);

            return new GenericQuery(hibernateQuery);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Binds each map entry as a named parameter; an empty map runs the query with no bindings. The
     * result is the raw, untyped list of rows.
     */
    @SuppressWarnings("unchecked")
    public List executeQuery(String queryString, Map<String, Object> parameters) throws ModelException {
        assert queryString != null : "queryString != null";
        assert parameters != null : "parameters != null";
        try {
            org.hibernate.Query query = hibernateSession.createQuery(queryString);
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                query.setParameter(entry.getKey(), entry.getValue());
            }
            return query.list();
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Runs a bulk HQL update or delete directly against the database and returns the number of
     * rows affected. Objects already loaded in this session are not refreshed.
     */
    public int executeUpdate(String updateString, Map<String, Object> parameters) throws ModelException {
        assert updateString != null : "updateString != null";
        assert parameters != null : "parameters != null";
        try {
            org.hibernate.Query query = hibernateSession.createQuery(updateString);
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                query.setParameter(entry.getKey(), entry.getValue());
            }
            return query.executeUpdate();
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Evicts the object from the session's first-level cache, so later changes to it are not
     * tracked and a later get reads it again.
     */
    public void invalidateObject(IModelObject object) throws ModelException {
        try {
            hibernateSession.evict(object);
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Writes pending changes to the database without committing.
     */
    public void flush() throws ModelException {
        try {
            hibernateSession.flush();
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }

    /**
     * Detaches every loaded object and drops changes that were not flushed.
     */
    public void clear() throws ModelException {
        try {
            hibernateSession.clear();
        } catch (HibernateException e) {
            throw exceptionMapper.mapHibernateException(e);
        }
    }
}
