package com.adobe.drive.data.provider.core;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.lang.reflect.InvocationTargetException;

/**
 * Abstract base class for provider implementations.
 * <p>
 * The implementation should provide the following methods:
 * </p>
 * <ul>
 * <li><code>executeCall</code>: 
 * Optional: Do some on calling this method. The method returns a cache update. 
 * <i>The method must not change the persistent state and must only be called once</i>.</li>
 * <li><code>executeCacheUpdate</code>: Cache updates are applied in a DB-Transactionl.</li>
 * </ul>
 * <p>In addition, implementers can do some pre and post processing.</p> 
 * <pre>{@code
 * results = executeCall(...);
 * cache = executeCacheUpdate(...);
 * return results + cache;
 * }
 * </pre>
 * 
 * <p>The execute-method checks that the monitor != null.</p>
 *
 * @param <P> parameter
 * @param <RT> return type
 */
public abstract class AbstractProviderCall<P extends IProviderCallParameter, RT> {

    /**
     * The same runner executes every cache update produced by this call.
     */
    protected final IPersistenceRunner persistenceRunner;

    public AbstractProviderCall(final IPersistenceRunner persistenceRunner) {
        // This is enforced only with assertions enabled. The message names the old parameter name.
        assert persistenceRunner != null : "persistenceService != null"; //$NON-NLS-1$
        this.persistenceRunner = persistenceRunner;
    }

    /**
     * The parameters array is not checked here; executeCall must validate it. When executeCall
     * returns no update, the caller gets null, not an empty array.
     */
    public RT[] execute(final IProgressMonitor monitor, final P[] parameters) throws DriveException, ModelException {
        CallContract.checkNotNull(monitor, "progress monitor"); //$NON-NLS-1$

        // do call
        final CacheUpdate<RT> cacheUpdate = executeCall(monitor, parameters);

        // execute cache updates
        return cacheUpdate != null ? executeCacheUpdate(cacheUpdate) : null;
    }

    /**
     * 
     * @param monitor progress monitor must not be <code>null</code>
     * @param parameters Parameters, must not be <code>null</code>
     * @return the cache update to execute, or <code>null</code>.
     * @throws DriveException
     */
    protected abstract CacheUpdate<RT> executeCall(final IProgressMonitor monitor, final P[] parameters) throws DriveException;
    
    private RT[] executeCacheUpdate(final CacheUpdate<RT> cacheUpdate) throws DriveException, ModelException {
        CallContract.checkNotNull(cacheUpdate, "cache update"); //$NON-NLS-1$

            try {
                // Set before the transaction so runCacheUpdate can issue further persistence
                // calls.
                cacheUpdate.setPersistenceService(this.persistenceRunner);
                return persistenceRunner.runWithTransaction(cacheUpdate);
            } catch (final InvocationTargetException e) {
                // The transaction runner reports failures wrapped. Unwrapping restores the checked
                // exception that runCacheUpdate threw.
                final Throwable cause = e.getCause();
                if (cause instanceof ModelException) {
                    throw (ModelException) cause;
                } else {
                    throw (DriveException) cause;
                }
            }
    }
}
