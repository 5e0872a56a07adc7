package com.adobe.drive.data.persistence.api;

import java.lang.reflect.InvocationTargetException;

/**
 * An {@link IPersistenceRunnable} whose retry and finally hooks do nothing.
 */
public abstract class PersistenceRunnableAdapter implements IPersistenceRunnable {
    public void onRetry(int retryCount) throws InvocationTargetException {
    }

    public void runFinally() {
    }
}
