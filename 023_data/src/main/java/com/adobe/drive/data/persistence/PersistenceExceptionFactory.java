package com.adobe.drive.data.persistence;

import org.hibernate.HibernateException;
import org.hibernate.StaleObjectStateException;

/**
 * Convenient class for creating XyzPersistenceException Objects depending on hibernate exceptions.
 */
public final class PersistenceExceptionFactory {

    /**
     * Creates the appropriate PersistenceException Object
     *
     * @param e
     *            a HibernateException
     * @return a PersistenceException Object or one of its subclasses
     */
    public static PersistenceException newPersistenceException(final HibernateException e) {
        // A null argument is thrown as a bare PersistenceException instead of being returned.
        if (e == null) {
            throw new PersistenceException();
        }
        // Version conflicts become OptimisticLockException, so callers can catch concurrent-update
        // failures separately.
        if (e instanceof StaleObjectStateException) {
            return new OptimisticLockException(e.getMessage(), e);
        }
        return new PersistenceException(e.getMessage(), e);
    }

    /**
     * Creates the appropriate PersistenceException Object
     *
     * @param e
     *            a HibernateException or a PersistenceException given as a RuntimeException
     * @return a PersistenceException or one of its subclasses or null if e is not the expected type
     */
    public static PersistenceException newPersistenceException(final RuntimeException e) {
        // Any other RuntimeException gives null, and the caller must rethrow the original itself.
        if (e instanceof HibernateException) {
            return newPersistenceException((HibernateException) e);
        }
        // Exceptions that are already converted pass through unchanged.
        if (e instanceof PersistenceException) {
            return (PersistenceException) e;
        }
        return null;
    }
}
