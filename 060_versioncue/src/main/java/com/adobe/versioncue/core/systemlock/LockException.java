package com.adobe.versioncue.core.systemlock;

/**
 * An exception in the SystemLock mechanism.
 */
public class LockException extends Exception
{

    /**
     * Creates an LockException with details.
     * 
     * @param s
     *            the error details
     */
    public LockException(String s)
    {
        super(s);
    }

    /**
     * Creates an LockException without details.
     */
    public LockException()
    {
        super();
    }

    /**
     * Gets thrown when a timeout occurs on a wait on a lock.
     */
    public static class LockTimeOut extends LockException
    {
        /**
         * Carries the same detail text as LockException(String).
         */
        public LockTimeOut(String s)
        {
            super(s);
        }

        public LockTimeOut()
        {
            super();
        }
    }
}
