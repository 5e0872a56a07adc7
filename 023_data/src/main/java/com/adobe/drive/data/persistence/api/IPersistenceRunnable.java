package com.adobe.drive.data.persistence.api;

import java.lang.reflect.InvocationTargetException;

/**
 * A unit of persistence work without result; see {@link IPersistenceCallable}.
 */
public interface IPersistenceRunnable {
    void run() throws InvocationTargetException;

    void onRetry(int retryCount) throws InvocationTargetException;

    void runFinally();
}
