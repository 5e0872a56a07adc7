/*
 * Runs persistence work inside a thread's session and retries attempts that fail with an
 * optimistic lock conflict. Runnables are adapted to callables that return null.
 * runWithTransaction places a PersistenceModificationCallable over run, so commit or rollback
 * happens once per attempt. Sessions and sequences come from an IPersistenceService looked up
 * through the OSGi component context, which activate must set before any call.
 */
package com.adobe.drive.data.internal.persistence;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.model.SequenceEnum;
import com.adobe.drive.data.persistence.OptimisticLockException;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunnable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.IPersistenceService;
import com.adobe.drive.data.persistence.api.ISequence;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.factories.SequenceManager;

import java.lang.reflect.InvocationTargetException;

import org.osgi.service.component.ComponentContext;

/**
 * Runs persistence callables within a session and retries them when an
 * optimistic lock failure occurs.
 */
@SuppressWarnings("unchecked")
public class PersistenceRunner implements IPersistenceRunner {
    private static final Logger LOGGER = Logger.getLogger(PersistenceRunner.class);
    
    /**
     * Attempts allowed per run call: with 3, the first two conflicts are retried and the third is
     * rethrown.
     */
    private static final int RETRY_COUNT = 3;

    /**
     * Per-thread retry budget, read at the start of each run and set back to that starting value
     * in run's outer finally block.
     */
    private static ThreadLocal tlsRetryCount = new ThreadLocal() {
        protected Object initialValue() {
            return new Integer(RETRY_COUNT);
        }
    };

    private ComponentContext context;

    /**
     * Creates an instance.
     */
    public PersistenceRunner() {
        // Registers a sequence manager built over this runner as the static instance used by the
        // model layer.
        com.adobe.drive.data.internal.model.SequenceManager.setInstance(new SequenceManager(this));
    }

    public void run(IPersistenceRunnable runnable) throws InvocationTargetException {
        if (runnable == null) {
            throw new IllegalArgumentException("runnable == null");
        }

        // Adapts the runnable so both entry points share the same retry loop.
        IPersistenceCallable<Object> callable = wrap(runnable);
        run(callable);
    }

    public <V> V run(IPersistenceCallable<V> callable) throws InvocationTargetException {
        if (callable == null) {
            throw new IllegalArgumentException("callable == null");
        }

        final int initialRetryCount = ((Integer) PersistenceRunner.tlsRetryCount.get()).intValue();
        try {
            int retryCount = initialRetryCount;
            do {
                ISession session = null;
                try {
                    // A session is created only when the thread has none. Nested calls reuse the
                    // outer session and leave its release to the call that created it.
                    if (!hasSession()) {
                        session = createSession();
                    }

                    try {
                        return callable.run();
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // Only optimistic lock failures are retried; any other cause is rethrown
                        // unchanged, as is a conflict that brings the budget to zero. With 3: the
                        // first conflict leaves 2, the second leaves 1, and the third reaches 0
                        // and is thrown.
                        if (!(cause instanceof OptimisticLockException) || (--retryCount <= 0)) {
                            throw e;
                        }
                    } finally {
                        // Runs after every attempt, whether it succeeded or failed, and before
                        // onRetry and the backoff.
                        callable.runFinally();
                    }

                    callable.onRetry(retryCount);

                    try {
                        // The backoff grows with each retry: 200 ms after the first conflict
                        // (retryCount 2) and 300 ms after the second (retryCount 1).
                        Thread.sleep(100 + (100 * (RETRY_COUNT - retryCount)));
                    } catch (InterruptedException e1) {
                        // Interruption stops the retries. The thread's interrupt status, cleared
                        // by the sleep, is restored.
                        Thread.currentThread().interrupt();
                        throw new InvocationTargetException(e1);
                    }
                } finally {
                    if (session != null) {
                        // The session created for this attempt is released at the end of each
                        // iteration, so a retry starts with a fresh session.
                        session.release();
                        session = null;
                    }
                }
            } while (true);
        } finally {
            PersistenceRunner.tlsRetryCount.set(Integer.valueOf(initialRetryCount));
        }
    }

    public void runWithTransaction(final IPersistenceRunnable runnable) throws InvocationTargetException {
        IPersistenceCallable<Object> callable = wrap(runnable);
        runWithTransaction(callable);
    }

    public <V> V runWithTransaction(final IPersistenceCallable<V> callable) throws InvocationTargetException {
        // Each attempt gets its own unit-of-work handling: the wrapper commits a unit it opened
        // itself and rolls back on failure, before run decides whether to retry.
        return run(new PersistenceModificationCallable<V>(this) {
            protected V runWithTransaction() throws InvocationTargetException {
                return callable.run();
            }

            public void onRetry(int retryCount) throws InvocationTargetException {
                callable.onRetry(retryCount);
            }

            public void runFinally() {
                callable.runFinally();
            }
        });
    }

    public boolean hasSession() {
        return getPersistenceService().hasSession();
    }

    public ISession createSession() {
        return getPersistenceService().createSession();
    }

    public ISession currentSession() {
        return getPersistenceService().currentSession();
    }

    public IUnitOfWork currentUnitOfWork() {
        return getPersistenceService().currentUnitOfWork();
    }

    public ISequence createSequence(SequenceEnum sequenceEnum) {
        return getPersistenceService().getSequenceManager().createSequence(sequenceEnum.name());
    }

    public int getNextSequenceNumber(final ISequence sequence) {
        // Locking on the sequence object stops two threads from taking the same number or both
        // reserving a new block.
        synchronized (sequence) {
            // When the reserved block is used up, the next block is written to the database first.
            // For example, current 500 equal to bound 500 becomes current 500, bound 1000, and
            // then 501 is set.
            if (sequence.getCurrent() == sequence.getBound()) {
                getPersistenceService().getSequenceManager().allocateSequenceNumbers(sequence);
            }
            return sequence.setCurrent(sequence.getCurrent() + 1);
        }
    }

    protected void activate(ComponentContext context) {
        this.context = context;
        try {
            // The context is stored first because initialize goes through run, which reaches the
            // persistence service via the context. Failures are only logged, so activation still
            // completes.
            PersistenceInitializer.initialize(this);
        } catch (Exception e) {
            if (LOGGER.isLogging(Level.ERROR)) {
                LOGGER.error("Error while initializing the database: " + e.getMessage(), e);
            }
        }
    }

    protected void deactivate(ComponentContext context) {
        this.context = null;
    }

    private IPersistenceService getPersistenceService() {
        // Looked up on every call by the component's reference name rather than cached.
        return (IPersistenceService) context.locateService("PERSISTENCE_SERVICE");
    }

    /**
     * The returned callable forwards run, onRetry and runFinally to the runnable and always yields
     * null.
     */
    private static IPersistenceCallable<Object> wrap(final IPersistenceRunnable r) {
        return new IPersistenceCallable<Object>() {
            public Object run() throws InvocationTargetException {
                r.run();
                return null;
            }

            public void onRetry(int retryCount) throws InvocationTargetException {
                r.onRetry(retryCount);
            }

            public void runFinally() {
                r.runFinally();
            }
        };
    }
}
