/*
 * Runs a provider call for one parameter in two phases. The subclass's executeCall does the work
 * and returns a CacheUpdateSingle, or null. The persistence runner then runs that update inside a
 * transaction, and the update's results become the call's results. When executeCall returns null,
 * execute returns null and no transaction is started.
 */
package com.adobe.drive.data.provider.core;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.lang.reflect.InvocationTargetException;

public abstract class AbstractProviderCallSingle<P extends IProviderCallParameter, RT> {

    protected final IPersistenceRunner persistenceRunner;

    public AbstractProviderCallSingle(final IPersistenceRunner persistenceRunner) {
        // Checked only by an assert, so the check applies only when assertions are enabled.
        assert persistenceRunner != null : "persistenceService != null"; //$NON-NLS-1$
        this.persistenceRunner = persistenceRunner;
    }

    public RT[] execute(final IProgressMonitor monitor, final P parameters) throws DriveException, ModelException {
        // Throws IllegalArgumentException for a null monitor before executeCall runs; the
        // parameter itself is not checked here.
        CallContract.checkNotNull(monitor, "progress monitor"); //$NON-NLS-1$

        // do call
        final CacheUpdateSingle<RT> cacheUpdate = executeCall(monitor, parameters);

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
    protected abstract CacheUpdateSingle<RT> executeCall(final IProgressMonitor monitor, final P parameters) throws DriveException;
    
    private RT[] executeCacheUpdate(final CacheUpdateSingle<RT> cacheUpdate) throws DriveException, ModelException {
        CallContract.checkNotNull(cacheUpdate, "cache update"); //$NON-NLS-1$

            try {
                // Stores the runner in the update's protected field, where subclass code in
                // runCacheUpdate can reach it.
                cacheUpdate.setPersistenceService(this.persistenceRunner);
                return persistenceRunner.runWithTransaction(cacheUpdate);
            } catch (final InvocationTargetException e) {
                // CacheUpdateSingle.run wraps ModelException and DriveException in
                // InvocationTargetException, so the cause is unwrapped here and the caller sees
                // the original checked exception.
                final Throwable cause = e.getCause();
                if (cause instanceof ModelException) {
                    throw (ModelException) cause;
                } else {
                    throw (DriveException) cause;
                }
            }
    }

}
