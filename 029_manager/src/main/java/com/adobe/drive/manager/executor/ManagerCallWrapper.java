/*
 * Adapts an IManagerCall to IPersistenceCallable so it can run inside a persistence transaction,
 * with a fixed monitor and context passed to every run.
 */
package com.adobe.drive.manager.executor;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;

import java.lang.reflect.InvocationTargetException;

public final class ManagerCallWrapper<V> implements IPersistenceCallable<V> {

    private IProgressMonitor monitor;
    private IManagerCall<V> managerCall;
    private ManagerCallContext context;

    public ManagerCallWrapper(IProgressMonitor m, ManagerCallContext c, IManagerCall<V> mc) {
        assert m != null;
        assert c != null;
        assert mc != null;
        this.monitor = m;
        this.context = c;
        this.managerCall = mc;
    }

    @Override
    public V run() throws InvocationTargetException {
        return managerCall.run(monitor, context);
    }

    @Override
    public void runFinally() {
        /*
         * Nothing here yet.
         */
    }

    /**
     * Gives the retry count to the context, which rewinds its handler replay index so a rerun of
     * run() gets the recorded proxies.
     */
    @Override
    public void onRetry(int retryCount) {
        context.setRetryCount(retryCount);
    }

}
