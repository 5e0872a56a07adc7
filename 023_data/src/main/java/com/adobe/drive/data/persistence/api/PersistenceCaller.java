package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs {@link #work()} through a persistence runner (retried on optimistic lock failures) and
 * reports its failure as a DriveException: a DriveException passes unchanged, any other one is
 * wrapped with the given error code.
 *
 * @param <T> the type of the result
 */
public abstract class PersistenceCaller<T> {
    protected abstract T work() throws Exception;

    /**
     * Runs the work in a transaction.
     */
    public T run(IPersistenceRunner runner, ErrorCodeEnum errorCode) throws DriveException {
        return run(runner, errorCode, true);
    }

    public T run(IPersistenceRunner runner, ErrorCodeEnum errorCode, boolean withTransaction) throws DriveException {
        IPersistenceCallable<T> callable = new PersistenceCallableAdapter<T>() {
            public T run() throws InvocationTargetException {
                try {
                    return work();
                } catch (Exception e) {
                    throw new InvocationTargetException(e);
                }
            }
        };
        try {
            return withTransaction ? runner.runWithTransaction(callable) : runner.run(callable);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof DriveException) {
                throw (DriveException) e.getCause();
            }
            throw new DriveException(errorCode, e.getCause());
        }
    }
}
