package com.adobe.drive.data.persistence.api;

import java.lang.reflect.InvocationTargetException;

/**
 * A unit of persistence work that returns a value. The runner calls {@link #run()} once per
 * attempt, {@link #onRetry(int)} before each retry and {@link #runFinally()} after each attempt.
 *
 * @param <V> the type of the result
 */
public interface IPersistenceCallable<V> {
    V run() throws InvocationTargetException;

    void onRetry(int retryCount) throws InvocationTargetException;

    void runFinally();
}
