package com.adobe.drive.data.internal.persistence;

import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.persistence.api.PersistenceCallableAdapter;

import java.lang.reflect.InvocationTargetException;

/**
 * Performs initialization tasks after the database has undergone some kind of
 * change.
 */
class PersistenceInitializer {
    /**
     * This method performs all initializations required to bring the database
     * in a consistent state.
     * 
     * @param persistenceService
     *            used to create a new session; not null.
     * @throws Exception
     *             on error.
     */
    static void initialize(PersistenceRunner persistenceService) throws Exception {

        // PersistenceRunner.run supplies a session but no transaction. The checked ModelException
        // is wrapped because run() may only throw InvocationTargetException.
        PersistenceCallableAdapter<Object> callable = new PersistenceCallableAdapter<Object>() {
            public Object run() throws InvocationTargetException {
                try {
                    MountPointFactory.setMountPointsAsDeactivated();
                } catch (ModelException e) {
                    throw new InvocationTargetException(e);
                }
                return null;
            }
        };

        persistenceService.run(callable);
    }
}
