package com.adobe.versioncue.core;

/**
 * Unchecked exception carrying a status object that describes the problem.
 * The message of the exception is the message of its status.
 * 
 * @see BauhausException
 */
public class BauhausRuntimeException extends RuntimeException
{
    /** The status object describing the problem; never null. */
    private final IStatus status;

    /**
     * Creates an exception for the given status; the status exception,
     * if any, becomes the cause.
     * 
     * @param status The status object identifying the problem.
     */
    public BauhausRuntimeException (IStatus status)
    {
        super(status.getMessage(), status.getException());
        this.status = status;
    }

    /**
     * Creates an exception wrapping the given throwable, taking over the
     * status of a wrapped Bauhaus exception.
     * 
     * @param cause The throwable to wrap.
     */
    public BauhausRuntimeException (Throwable cause)
    {
        super(BauhausException.statusOf(cause).getMessage(), cause);
        this.status = BauhausException.statusOf(cause);
    }

    /** Returns the status object describing the problem. */
    public IStatus getStatus ()
    {
        return status;
    }
}
