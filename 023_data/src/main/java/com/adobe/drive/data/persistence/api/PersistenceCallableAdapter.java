package com.adobe.drive.data.persistence.api;

import java.lang.reflect.InvocationTargetException;

/**
 * An {@link IPersistenceCallable} whose retry and finally hooks do nothing.
 */
public abstract class PersistenceCallableAdapter<V> implements IPersistenceCallable<V> {
    public void onRetry(int retryCount) throws InvocationTargetException {
    }

    public void runFinally() {
    }
}
