package com.adobe.drive.data.persistence;

import com.adobe.drive.data.model.asset.ModelException;

import org.hibernate.HibernateException;
import org.hibernate.StaleObjectStateException;

public class PersistenceException extends ModelException
{
    public PersistenceException()
    {
    }

    public PersistenceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Exception for general model int data save errors.
     */
    public PersistenceException(String message)
    {
        super(message);
    }

    /**
     * Factory method that translates a HibernateException into a PersistenceException according to the
     * hibernate sub exception class.
     * @param e the HibernateException to translate
     * @return the PersistenceException that corresponds to the HibernateException
     */
    public final static PersistenceException fromDBException(HibernateException e)
    {
        // Version conflicts get their own subtype so callers can catch them apart from other save
        // failures.
        if(e instanceof StaleObjectStateException) {
            return new OptimisticLockException(e.getMessage());
        } else {
            // Every other Hibernate failure becomes a plain PersistenceException.
            return new PersistenceException(e);
        }
    }

    /**
     * Generic HibernateException conversion into PersistenceException.
     * @param e the HibernateException object
     */
    protected PersistenceException(HibernateException e)
    {
        // Only the message text is passed on.
        super(e.getMessage());
    }
}
