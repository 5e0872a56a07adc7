// Stand-in for the maker's infrastructure library (not served): the log level of csi.core.logging.Logger.
package com.adobe.csi.core.logging;

public final class Level
{
    public static final Level TRACE = new Level(org.apache.log4j.Level.TRACE);
    public static final Level DEBUG = new Level(org.apache.log4j.Level.DEBUG);
    public static final Level INFO = new Level(org.apache.log4j.Level.INFO);
    public static final Level WARN = new Level(org.apache.log4j.Level.WARN);
    public static final Level ERROR = new Level(org.apache.log4j.Level.ERROR);

    final org.apache.log4j.Level level;

    private Level(org.apache.log4j.Level level)
    {
        this.level = level;
    }

    @Override
    public String toString()
    {
        return level.toString();
    }
}
