package com.adobe.versioncue.core.logging;

import com.adobe.versioncue.core.IStatus;

/**
 * An ILog implementation that basically does nothing.
 */
public class DefaultLog implements ILog
{
    /**
     * Starts at 0. The value is only stored and returned, because every logging method below is
     * empty.
     */
    private int level = 0;

    /**
     * Only classes of this package are able to create instances of this class;
     * callers obtain them as <code>ILog</code> instances.
     */
    DefaultLog ()
    {
    }
    
    /** Sets the log level used for this log. Not honored here, though! */
    public void setLevel (int level)
    {
        // Any int is accepted without a range check, and the value never changes what gets logged.
        this.level = level;
    }

    /** Returns the log level used for this log. */
    public int getLevel ()
    {
        // Returns the last value given to setLevel, or 0 if setLevel was never called.
        return level;
    }

    /** This implementation does nothing. */
    public void debug (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void debug (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void info (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void info (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void warning (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void warning (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void error (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void error (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void fatal (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void fatal (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void always (Object source, String message)
    {
    }

    /** This implementation does nothing. */
    public void always (Object source, String message, Throwable t)
    {
    }

    /** This implementation does nothing. */
    public void log (Object source, IStatus status)
    {
    }

}
