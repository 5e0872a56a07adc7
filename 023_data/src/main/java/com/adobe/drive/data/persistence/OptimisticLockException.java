package com.adobe.drive.data.persistence;

/**
 * Indicates that the data that was to be persisted was obsolete.  This is a hibernate persistence problem detected
 * at the version column level, indicating the the row was modified since it's last load.
 */
public class OptimisticLockException extends PersistenceException
{
    /**
     * Carries only the message text of the stale-state failure that triggered it.
     */
    public OptimisticLockException(String message)
    {
        super(message);
    }

    public OptimisticLockException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
