package com.adobe.versioncue.core.logging;

import com.adobe.versioncue.core.IStatus;

/**
 * Entry point of the logging system: hands out <code>ILog</code> instances
 * made by the registered <code>ILogFactory</code>. Until a log service
 * registers its factory, the do-nothing <code>DefaultLogFactory</code> is used.
 * 
 * @see AbstractLogService#registerFactoryWithLog(ILogFactory)
 */
public final class Log
{
    /** Level indices of {@link ILog}. */
    public static final int NOTHING = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARNING = 3;
    public static final int ERROR = 4;
    public static final int FATAL = 5;
    public static final int ALL = 6;

    private static ILogFactory factory = new DefaultLogFactory();

    private Log ()
    {
    }

    /** Registers the factory that makes all logs handed out from now on. */
    public static synchronized void setFactory (ILogFactory newFactory)
    {
        factory = newFactory;
    }

    /** Returns the log of the named component. */
    public static synchronized ILog getInstance (String componentName)
    {
        return factory.getInstance(componentName);
    }

    /**
     * Whether a message of the given level passes the given log level
     * (see {@link ILog}).
     */
    public static boolean isEnabled (int logLevel, int messageLevel)
    {
        return logLevel == ALL || (logLevel != NOTHING && messageLevel >= logLevel);
    }

    /** Level at which a status of the given severity is written. */
    public static int levelOf (IStatus status)
    {
        if (status.matches(IStatus.ERROR))
            return ERROR;
        if (status.matches(IStatus.WARNING))
            return WARNING;
        if (status.matches(IStatus.INFO))
            return INFO;
        return DEBUG;
    }

    /**
     * Text written for a message: the source's class name (or the source
     * itself if it is a string) before the message.
     */
    public static String format (Object source, String message)
    {
        if (source == null)
            return message;
        String name = (source instanceof String) ? (String)source : source.getClass().getName();
        return name + ": " + message;
    }

    /**
     * Text written for a status: module, code and message, then the
     * children's texts on their own lines.
     */
    public static String format (IStatus status)
    {
        StringBuffer text = new StringBuffer();
        text.append('[').append(status.getModule()).append(':').append(status.getCode()).append("] ")
            .append(status.getMessage());
        IStatus[] children = status.getChildren();
        for (int i = 0; children != null && i < children.length; i++)
            text.append("\n  ").append(format(children[i]));
        return text.toString();
    }
}
