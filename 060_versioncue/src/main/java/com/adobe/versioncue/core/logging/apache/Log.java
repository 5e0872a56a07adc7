package com.adobe.versioncue.core.logging.apache;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.logging.ILog;

import static com.adobe.versioncue.core.logging.Log.*;

/**
 * <code>ILog</code> wrapper around an org.apache.commons.logging log.
 * Commons logging has no level setter, so the level is kept here and
 * filters before the wrapped log filters by its own configuration; it
 * starts at the most detailed level the wrapped log has enabled.
 */
public class Log implements ILog
{
    private final org.apache.commons.logging.Log log;

    private int level;

    public Log (org.apache.commons.logging.Log log)
    {
        this.log = log;
        if (log.isDebugEnabled()) level = DEBUG;
        else if (log.isInfoEnabled()) level = INFO;
        else if (log.isWarnEnabled()) level = WARNING;
        else if (log.isErrorEnabled()) level = ERROR;
        else if (log.isFatalEnabled()) level = FATAL;
        else level = NOTHING;
    }

    public void setLevel (int level)
    {
        this.level = level;
    }

    public int getLevel ()
    {
        return level;
    }

    public void debug (Object source, String message)
    {
        write(DEBUG, source, message, null);
    }

    public void debug (Object source, String message, Throwable t)
    {
        write(DEBUG, source, message, t);
    }

    public void info (Object source, String message)
    {
        write(INFO, source, message, null);
    }

    public void info (Object source, String message, Throwable t)
    {
        write(INFO, source, message, t);
    }

    public void warning (Object source, String message)
    {
        write(WARNING, source, message, null);
    }

    public void warning (Object source, String message, Throwable t)
    {
        write(WARNING, source, message, t);
    }

    public void error (Object source, String message)
    {
        write(ERROR, source, message, null);
    }

    public void error (Object source, String message, Throwable t)
    {
        write(ERROR, source, message, t);
    }

    public void fatal (Object source, String message)
    {
        write(FATAL, source, message, null);
    }

    public void fatal (Object source, String message, Throwable t)
    {
        write(FATAL, source, message, t);
    }

    public void always (Object source, String message)
    {
        always(source, message, null);
    }

    /**
     * Bypasses the level kept here; commons logging cannot be forced, so the
     * message goes out on its fatal channel, the last one a configuration shuts.
     */
    public void always (Object source, String message, Throwable t)
    {
        log.fatal(format(source, message), t);
    }

    public void log (Object source, IStatus status)
    {
        write(levelOf(status), source, format(status), status.getException());
    }

    private void write (int messageLevel, Object source, String message, Throwable t)
    {
        if (!isEnabled(level, messageLevel))
            return;
        String text = format(source, message);
        switch (messageLevel)
        {
            case DEBUG: log.debug(text, t); break;
            case INFO: log.info(text, t); break;
            case WARNING: log.warn(text, t); break;
            case ERROR: log.error(text, t); break;
            default: log.fatal(text, t); break;
        }
    }
}
