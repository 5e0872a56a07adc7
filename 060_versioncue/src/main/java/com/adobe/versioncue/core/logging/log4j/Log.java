/*
 * Adapts a log4j Logger to ILog: each level-specific call passes the matching log4j level to
 * write, which tests the logger and forwards text built by the core Log.format. The LEVELS table
 * translates levels both ways, its position being the ILog index. So setLevel writes onto the
 * logger, and getLevel reads the effective level, which may be inherited from a parent logger.
 * Status messages take their level from the core Log.levelOf, and always skips the level test.
 */
package com.adobe.versioncue.core.logging.log4j;

import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.logging.ILog;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <code>ILog</code> wrapper around a log4j logger. The log level is the
 * level of the logger, so it follows the log4j configuration.
 */
public class Log implements ILog
{
    /** log4j levels by <code>ILog</code> level index. */
    private static final Level[] LEVELS = { Level.OFF, Level.DEBUG, Level.INFO,
        Level.WARN, Level.ERROR, Level.FATAL, Level.ALL };

    /** Fully qualified name of this class, so log4j reports the caller's location. */
    private static final String FQCN = Log.class.getName();

    private final Logger logger;

    public Log (Logger logger)
    {
        this.logger = logger;
    }

    public void setLevel (int level)
    {
        // An index outside 0 to 6 is ignored and leaves the logger's level unchanged.
        if (level >= 0 && level < LEVELS.length)
            logger.setLevel(LEVELS[level]);
    }

    /** Maps the effective level of the logger back to an index of <code>ILog</code>. */
    public int getLevel ()
    {
        int effective = logger.getEffectiveLevel().toInt();
        if (effective == Level.OFF_INT)
            return 0;
        // Anything finer than DEBUG, such as log4j's ALL, has no ILog index of its own and reads
        // as ALL.
        if (effective < Level.DEBUG_INT)
            return 6;
        // Scans DEBUG through FATAL and returns the first whose threshold is at or above the
        // effective level. An effective INFO stops at index 2, and a custom level between INFO and
        // WARN reads as WARNING.
        for (int i = 1; i < LEVELS.length - 1; i++)
        {
            if (effective <= LEVELS[i].toInt())
                return i;
        }
        // Reached only for a level above FATAL other than OFF, which reads as NOTHING.
        return 0;
    }

    public void debug (Object source, String message)
    {
        write(Level.DEBUG, source, message, null);
    }

    public void debug (Object source, String message, Throwable t)
    {
        write(Level.DEBUG, source, message, t);
    }

    public void info (Object source, String message)
    {
        write(Level.INFO, source, message, null);
    }

    public void info (Object source, String message, Throwable t)
    {
        write(Level.INFO, source, message, t);
    }

    public void warning (Object source, String message)
    {
        write(Level.WARN, source, message, null);
    }

    public void warning (Object source, String message, Throwable t)
    {
        write(Level.WARN, source, message, t);
    }

    public void error (Object source, String message)
    {
        write(Level.ERROR, source, message, null);
    }

    public void error (Object source, String message, Throwable t)
    {
        write(Level.ERROR, source, message, t);
    }

    public void fatal (Object source, String message)
    {
        write(Level.FATAL, source, message, null);
    }

    public void fatal (Object source, String message, Throwable t)
    {
        write(Level.FATAL, source, message, t);
    }

    public void always (Object source, String message)
    {
        always(source, message, null);
    }

    /** Hands the message to the appenders without testing the level. */
    public void always (Object source, String message, Throwable t)
    {
        // The logger's enabled test is skipped, so the message goes out even when the level is
        // OFF; the event itself carries INFO.
        logger.callAppenders(new LoggingEvent(FQCN, logger, Level.INFO,
            com.adobe.versioncue.core.logging.Log.format(source, message), t));
    }

    public void log (Object source, IStatus status)
    {
        // levelOf returns an index from 1 to 4, which LEVELS turns into DEBUG, INFO, WARN or
        // ERROR.
        write(LEVELS[com.adobe.versioncue.core.logging.Log.levelOf(status)], source,
            com.adobe.versioncue.core.logging.Log.format(status), status.getException());
    }

    private void write (Level level, Object source, String message, Throwable t)
    {
        // Testing first keeps the text formatting out of disabled calls.
        if (logger.isEnabledFor(level))
            logger.log(FQCN, level, com.adobe.versioncue.core.logging.Log.format(source, message), t);
    }
}
