// Stand-in for the maker's infrastructure library (not served): the csi logger, handed on to log4j.
package com.adobe.csi.core.logging;

public final class Logger
{
    private final org.apache.log4j.Logger log;

    private Logger(org.apache.log4j.Logger log)
    {
        this.log = log;
    }

    public static Logger getLogger(Class<?> clazz)
    {
        return new Logger(org.apache.log4j.Logger.getLogger(clazz));
    }

    public boolean isLogging(Level level)
    {
        return log.isEnabledFor(level.level);
    }

    public void trace(Object message)
    {
        log.trace(message);
    }

    public void trace(Object message, Throwable t)
    {
        log.trace(message, t);
    }

    public void debug(Object message)
    {
        log.debug(message);
    }

    public void debug(Object message, Throwable t)
    {
        log.debug(message, t);
    }

    public void info(Object message)
    {
        log.info(message);
    }

    public void info(Object message, Throwable t)
    {
        log.info(message, t);
    }

    public void warn(Object message)
    {
        log.warn(message);
    }

    public void warn(Object message, Throwable t)
    {
        log.warn(message, t);
    }

    public void error(Object message)
    {
        log.error(message);
    }

    public void error(Object message, Throwable t)
    {
        log.error(message, t);
    }

    public void fatal(Object message)
    {
        log.fatal(message);
    }

    public void fatal(Object message, Throwable t)
    {
        log.fatal(message, t);
    }
}
