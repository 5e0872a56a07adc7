/*
 * Builds and owns the Hibernate session factory and hands out thread-bound sessions, units of work
 * and database-backed number sequences. Setup is lazy: activate only records the component
 * context. The first session or sequence request runs startUpDatabase, which initializes the
 * schema, builds a Configuration from the database service and component properties, and adds
 * mapping files named by installed bundles. The configuration and the session factory are each
 * built once, under this object's lock. Each sequence manager holds its own newly opened Hibernate
 * session and closes it after a single operation.
 */
package com.adobe.drive.data.internal.persistence;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.persistence.IDatabase;
import com.adobe.drive.data.persistence.Sequence;
import com.adobe.drive.data.persistence.api.IPersistenceService;
import com.adobe.drive.data.persistence.api.ISequence;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.IUnitOfWork;

import java.io.IOException;
import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;

import org.hibernate.MappingException;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.def.DefaultDeleteEventListener;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;

public class PersistenceService implements IPersistenceService {
    private static final Logger LOGGER = Logger.getLogger(PersistenceService.class);

    /**
     * Bundle manifest header listing comma-separated paths of mapping resources inside that
     * bundle.
     */
    private static final String HIBERNATE_MAPPING = "Hibernate-Mapping";

    /**
     * Numbers reserved per database write; a sequence hands out this many values before it needs
     * the next reservation.
     */
    private static final int PREALLOCATION_SIZE = 500;

    /* 0..1 */private Configuration configuration;
    /* 0..1 */private SessionFactory sessionFactory;
    /* 1..1 */private ExceptionMapper exceptionMapper = new ExceptionMapper();
    /* 1..1 */private ComponentContext context;

    public boolean hasSession() {
        return Session.hasSession();
    }

    public ISession createSession() {
        return Session.createSession(getSessionFactory(), exceptionMapper);
    }

    public ISession currentSession() {
        return Session.currentSession();
    }

    public IUnitOfWork currentUnitOfWork() {
        // Returns null instead of failing when the thread has no unit of work.
        return (UnitOfWork.hasUnitOfWork()) ? UnitOfWork.currentUnitOfWork() : null;
    }

    public SessionFactory getSessionFactory() {
        return getOrCreateSessionFactory();
    }

    protected void activate(ComponentContext context) {
        this.context = context;
    }

    protected void deactivate(ComponentContext context) {
        getSessionFactory().close();
    }

    private void startUpDatabase(ComponentContext context) {
        // The DATABASE service supplies the schema setup and connection settings, and its schema
        // is initialized before Hibernate is configured.
        IDatabase database = (IDatabase) context.locateService("DATABASE");

        database.initializeSchema();
        
        Dictionary<String, ?> compProperties = context.getProperties();
        configuration = createConfiguration(compProperties, database);

        BundleContext bundleContext = context.getBundleContext();
        // Every installed bundle is scanned for the mapping header, whatever its state.
        Bundle bundles[] = bundleContext.getBundles();
        for (int i = 0; i < bundles.length; ++i) {
            Bundle bundle = bundles[i];
            Dictionary headers = bundle.getHeaders();

            String header = (String) headers.get(HIBERNATE_MAPPING);
            if (header != null) {
                // Names are split on commas only, so any surrounding whitespace stays part of the
                // resource name.
                StringTokenizer tokenizer = new StringTokenizer(header, ",");
                while (tokenizer.hasMoreElements()) {
                    String resourceName = (String) tokenizer.nextElement();

                    URL resource = bundle.getResource(resourceName);
                    if ((resource == null) && LOGGER.isLogging(Level.WARN)) {
                        LOGGER.warn("{activate} Mapping not found: '" + resourceName + "' in bundle '" + bundle.getSymbolicName() + "'");
                    }

                    // A missing resource is skipped; whether a warning appears depends only on the
                    // log level.
                    if (resource != null) {
                        try {
                            if (LOGGER.isLogging(Level.TRACE)) {
                                LOGGER.trace("{activate} Adding mapping '" + resourceName + "' from bundle '" + bundle.getSymbolicName() +"'");
                            }

                            // A mapping that fails to read or parse is logged and skipped, so the
                            // factory is still built from the remaining mappings.
                            configuration.addInputStream(resource.openStream());
                        } catch (MappingException e) {
                            LOGGER.error("{activate} Caugt exception", e);
                        } catch (IOException e) {
                            LOGGER.error("{activate} Caugt exception", e);
                        }
                    }
                }
            }
        }
    }

    private synchronized SessionFactory getOrCreateSessionFactory() {
        if (sessionFactory == null) {
            // Asking for the configuration first starts the database if it has not yet been
            // started.
            sessionFactory = getConfiguration().buildSessionFactory();
        }
        return sessionFactory;
    }

    private synchronized Configuration getConfiguration() {
        if (configuration == null) {
            // Runs only while configuration is unset. Both getters are synchronized on this
            // object, so concurrent first calls do not start the database twice.
            startUpDatabase(context);
        }
        return configuration;
    }

    private Configuration createConfiguration(Dictionary<String, ?> properties, IDatabase database) {
        Configuration result = new Configuration();
        result.setProperty("hibernate.dialect", database.getHibernateDialect());
        result.setProperty("hibernate.connection.driver_class", database.getJdbcDriverClass());
        result.setProperty("hibernate.connection.url", database.getConnectionUrl());
        result.setProperty("hibernate.connection.username", database.getUsername());
        result.setProperty("hibernate.connection.password", database.getPassword());
        // Fixed defaults are a pool of five connections and autocommit off, so work is committed
        // only by explicit transactions.
        result.setProperty("hibernate.connection.pool_size", "5");
        result.setProperty("hibernate.connection.autocommit", "false");

        Enumeration<String> keys = properties.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            // Component properties prefixed with hibernate. are applied after the defaults and so
            // override them; for example, a hibernate.connection.pool_size property replaces the
            // 5. Their values are cast to String.
            if (key.startsWith("hibernate.")) {
                String value = (String) properties.get(key);
                result.setProperty(key, value);
            }
        }

        // The hook dispatcher comes before the default listener, so an object's onDelete callback
        // runs before Hibernate performs the delete.
        DeleteEventListener[] deleteEventListeners = { new PersistenceHookDispatcher(), new DefaultDeleteEventListener() };
        result.getEventListeners().setDeleteEventListeners(deleteEventListeners);

        return result;
    }

    public IPersistenceService.ISequenceManager getSequenceManager() {
        // Each manager gets its own newly opened Hibernate session and closes it after one
        // operation, so a manager serves a single call.
        return new SequenceManager(getSessionFactory().openSession());
    }

    public class SequenceManager implements ISequenceManager {
        /* 1..1 */private org.hibernate.Session hibernateSession;

        public SequenceManager(org.hibernate.Session hibernateSession) {
            assert hibernateSession != null : "hibernateSession != null";
            this.hibernateSession = hibernateSession;
        }

        public ISequence createSequence(String sequencName) {
            if (sequencName == null) {
                throw new IllegalArgumentException("sequencName != null");
            }
            if (sequencName.length() == 0) {
                throw new IllegalArgumentException("sequencName.length() > 0");
            }

            Sequence sequence = null;
            try {
                Transaction tx = hibernateSession.beginTransaction();
                try {
                    // Loads the stored row by name, or starts a new sequence when none exists.
                    sequence = (Sequence) hibernateSession.get(Sequence.class, sequencName);
                    if (sequence == null) {
                        sequence = new Sequence(sequencName);
                    }
                    // Reserves the next block: a stored bound of 1000 becomes current 1000 and
                    // bound 1500, leaving 1001 to 1500 for callers. Unused numbers from an earlier
                    // block are not issued again, because the new block starts at the stored
                    // bound.
                    sequence.setCurrent(sequence.getBound());
                    sequence.setBound(sequence.getBound() + PREALLOCATION_SIZE);

                    hibernateSession.saveOrUpdate(sequence);
                    tx.commit();
                } catch (Exception e) {
                    // Failures are logged, rolled back and reported to the caller.
                    LOGGER.fatal("Failed to allocate sequence", e);
                    tx.rollback();
                    throw new IllegalStateException("Failed to allocate sequence", e);
                }
            } finally {
                // The session is closed whether or not the transaction succeeded.
                hibernateSession.close();
            }

            return sequence;
        }

        public void allocateSequenceNumbers(ISequence sequence) {
            if (sequence == null) {
                throw new IllegalArgumentException("sequence != null");
            }

            try {
                Transaction tx = hibernateSession.beginTransaction();
                try {
                    // Applies the same block step as createSequence to the caller's sequence
                    // object, which saveOrUpdate then writes back.
                    sequence.setCurrent(sequence.getBound());
                    sequence.setBound(sequence.getBound() + PREALLOCATION_SIZE);

                    hibernateSession.saveOrUpdate(sequence);
                    tx.commit();
                } catch (Exception e) {
                    LOGGER.fatal("Failed to allocate sequence", e);
                    tx.rollback();
                    throw new IllegalStateException("Failed to allocate sequence", e);
                }
            } finally {
                hibernateSession.close();
            }
        }
    }
}
