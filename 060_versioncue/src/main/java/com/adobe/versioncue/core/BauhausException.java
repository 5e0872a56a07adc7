package com.adobe.versioncue.core;

import com.adobe.versioncue.boot.component.ComponentException;

/**
 * Checked exception carrying a status object that describes the problem.
 * The message of the exception is the message of its status.
 * 
 * @see IStatus
 */
public class BauhausException extends Exception
{
    /** The status object describing the problem; never null. */
    private final IStatus status;

    /**
     * Creates an exception for the given status; the status exception,
     * if any, becomes the cause.
     * 
     * @param status The status object identifying the problem.
     */
    public BauhausException (IStatus status)
    {
        super(status.getMessage(), status.getException());
        this.status = status;
    }

    /**
     * Creates an exception wrapping the given throwable. The status of a
     * wrapped Bauhaus exception is taken over; any other throwable gets an
     * error status naming it.
     * 
     * @param cause The throwable to wrap.
     */
    public BauhausException (Throwable cause)
    {
        super(statusOf(cause).getMessage(), cause);
        this.status = statusOf(cause);
    }

    /** Returns the status object describing the problem. */
    public IStatus getStatus ()
    {
        return status;
    }

    /**
     * Status carried by the given throwable: its own status for Bauhaus
     * exceptions, else an error status with its message.
     */
    static IStatus statusOf (Throwable t)
    {
        if (t instanceof BauhausException)
            return ((BauhausException)t).getStatus();
        if (t instanceof BauhausRuntimeException)
            return ((BauhausRuntimeException)t).getStatus();
        String module = (t instanceof ComponentException)
            ? ((ComponentException)t).getModule() : "com.adobe.versioncue.core";
        String message = (t == null) ? "null" 
            : (t.getMessage() != null ? t.getMessage() : t.toString());
        return new Status(module, IStatus.ERROR, 0, message, t);
    }
}
