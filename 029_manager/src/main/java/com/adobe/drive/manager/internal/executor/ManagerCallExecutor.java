/*
 * Runs manager calls inside a transaction of the bound IPersistenceRunner. It applies the
 * context's flush mode for the duration of the call, then clears it, and wraps the call so the
 * runner can run it and signal retries.
 */
package com.adobe.drive.manager.internal.executor;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.manager.executor.IManagerCall;
import com.adobe.drive.manager.executor.IManagerCallExecutor;
import com.adobe.drive.manager.executor.ManagerCallContext;
import com.adobe.drive.manager.executor.ManagerCallWrapper;

import java.lang.reflect.InvocationTargetException;

/**
 * An {@link IManagerCallExecutor} implementation.
 * <p>
 * Currently this implementation only supports delegating to
 * {@link IPersistenceRunner#runWithTransaction}.
 * 
 */
public class ManagerCallExecutor implements IManagerCallExecutor {

    private IPersistenceRunner runner;

    @Override
    public <V> V execute(IProgressMonitor monitor, ManagerCallContext context, IManagerCall<V> managerCall)
            throws InvocationTargetException {
        assert context != null;
        assert managerCall != null;

        try {
            // The mode is set before the transaction starts and cleared in the finally block, so
            // it is reset even when the call throws.
            FlushMode.setMode(context.getFlushMode());
            ManagerCallWrapper<V> wrapper = new ManagerCallWrapper<V>(monitor, context, managerCall);
            return runner.runWithTransaction(wrapper);
        } finally {
            FlushMode.setMode(null);
        }
    }

    /**
     * Keeps the first runner bound; later binds are ignored while one is held. execute needs a
     * runner bound first.
     */
    protected void bindPersistenceRunner(IPersistenceRunner persistenceRunner) {
        if (runner == null) {
            runner = persistenceRunner;
        }
    }

    /**
     * Clears the runner only if it is the same instance that is bound, so unbinding some other
     * runner has no effect.
     */
    protected void unbindPersistenceRunner(IPersistenceRunner persistenceRunner) {
        if (runner == persistenceRunner) {
            runner = null;
        }
    }

}
