package com.adobe.versioncue.core.logging;

import com.adobe.versioncue.core.IStatus;

/**
 * A log channel of a component, obtained through {@link Log#getInstance(String)}.
 * <p>
 * The level is an index into NOTHING (0), DEBUG (1), INFO (2), WARNING (3),
 * ERROR (4), FATAL (5) and ALL (6): a message is written when its own level is
 * at or above the log level; NOTHING writes no message, ALL every message.
 * Messages passed to <code>always</code> are written whatever the level.
 * The source is the object writing the message, usually <code>this</code>.
 */
public interface ILog
{
    /** Sets the log level, one of the indices listed above. */
    public void setLevel (int level);

    /** Returns the log level, one of the indices listed above. */
    public int getLevel ();

    public void debug (Object source, String message);

    public void debug (Object source, String message, Throwable t);

    public void info (Object source, String message);

    public void info (Object source, String message, Throwable t);

    public void warning (Object source, String message);

    public void warning (Object source, String message, Throwable t);

    public void error (Object source, String message);

    public void error (Object source, String message, Throwable t);

    public void fatal (Object source, String message);

    public void fatal (Object source, String message, Throwable t);

    public void always (Object source, String message);

    public void always (Object source, String message, Throwable t);

    /** Writes the status (and its children) at the level matching its severity. */
    public void log (Object source, IStatus status);
}
