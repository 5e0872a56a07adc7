/*
 * Result-less form of PersistenceCaller: each run wraps work in an anonymous PersistenceCaller
 * that returns null, so the transaction choice, the retries and the DriveException mapping all
 * come from PersistenceCaller.
 */
package com.adobe.drive.data.persistence.api;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;

/**
 * A {@link PersistenceCaller} whose work has no result.
 */
public abstract class PersistenceRunner {
    protected abstract void work() throws Exception;

    /**
     * Runs the work in a transaction.
     */
    public void run(IPersistenceRunner runner, ErrorCodeEnum errorCode) throws DriveException {
        run(runner, errorCode, true);
    }

    public void run(IPersistenceRunner runner, ErrorCodeEnum errorCode, boolean withTransaction) throws DriveException {
        new PersistenceCaller<Object>() {
            protected Object work() throws Exception {
                // The qualified this calls the outer class's work; a plain call would reach the
                // anonymous class's own work and recurse.
                PersistenceRunner.this.work();
                return null;
            }
        }.run(runner, errorCode, withTransaction);
    }
}
