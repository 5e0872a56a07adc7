package com.adobe.drive.data.provider.core;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

/**
 * Iteration based abstract base class for provider implementations.
 * <p>
 * The implementation should provide the following methods:
 * </p>
 * <ul>
 * <li><code>executeCall</code>: Optional: Do some on calling this method. The method returns a cache update.
 * <i>The method must not change the persistent state and must only be called once</i>.</li>
 * <li><code>executeCacheUpdate</code>: Cache updates are applied in a DB-Transaction.</li>
 * </ul>
 * <p>In addition, implementers can do some pre and post processing.</p>
 * <pre>{@code
 * results = executeCall(...);
 * cache = executeCacheUpdate(...);
 * return results + cache;
 * }
 * </pre>
 * 
 * <p>
 * The execute-method checks that the monitor != null.
 * </p>
 * <p>
 * Based on {@link AbstractProviderCall}.
 * </p>
 * 
 * @param <P>
 *            parameter
 * @param <RT>
 *            return type
 */
public abstract class AbstractIteratorProviderCall<P extends IProviderCallParameter, RT> {

    /**
     * Both execute and the cache update use this runner for the transaction.
     */
    protected final IPersistenceRunner persistenceRunner;

    public AbstractIteratorProviderCall(final IPersistenceRunner persistenceService) {
        // This check runs only when assertions are enabled. Without it, a null runner fails later,
        // in executeCacheUpdate.
        assert persistenceService != null : "persistenceService != null"; //$NON-NLS-1$
        this.persistenceRunner = persistenceService;
    }

    /**
     * Only the monitor is checked; the iterator is passed through unchecked. A null cache update
     * yields null, not an empty array.
     */
    public RT[] execute(final IProgressMonitor monitor, final Iterator<P> parameters) throws DriveException, ModelException {
        CallContract.checkNotNull(monitor, "progress monitor"); //$NON-NLS-1$

        // do call
        final CacheUpdate<RT> cacheUpdate = executeCall(monitor, parameters);

        // execute cache updates
        return cacheUpdate != null ? executeCacheUpdate(cacheUpdate) : null;
    }

    /**
     * 
     * @param monitor
     *            progress monitor must not be <code>null</code>
     * @param parameters
     *            Parameters, must not be <code>null</code>
     * @return the cache update to execute, or <code>null</code>.
     * @throws DriveException
     */
    protected abstract CacheUpdate<RT> executeCall(final IProgressMonitor monitor, final Iterator<P> parameters) throws DriveException;

    private RT[] executeCacheUpdate(final CacheUpdate<RT> cacheUpdate) throws DriveException, ModelException {
        CallContract.checkNotNull(cacheUpdate, "cache update"); //$NON-NLS-1$

            try {
                // The runner must be set before the transaction starts, so runCacheUpdate can use
                // it.
                cacheUpdate.setPersistenceService(this.persistenceRunner);
                // The runner may run the update more than once. Results come from the final run.
                return persistenceRunner.runWithTransaction(cacheUpdate);
            } catch (final InvocationTargetException e) {
                // Relies on the cause being a ModelException or DriveException, the only types
                // CacheUpdate.run wraps.
                final Throwable cause = e.getCause();
                if (cause instanceof ModelException) {
                    throw (ModelException) cause;
                } else {
                    throw (DriveException) cause;
                }
            }
    }

}
