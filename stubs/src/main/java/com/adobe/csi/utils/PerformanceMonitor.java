// Stand-in for the maker's infrastructure library (not served): timing of named measurements, logged
// at debug level: start(name) to stop(name) gives the elapsed time; pause and resume mark, for the
// current thread, a stretch spent elsewhere, whose length is logged with the label of resume.
package com.adobe.csi.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;

public final class PerformanceMonitor
{
    private static final Logger LOGGER = Logger.getLogger(PerformanceMonitor.class);
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<String, Long>();
    private static final ThreadLocal<Long> PAUSED = new ThreadLocal<Long>();

    private PerformanceMonitor()
    {
    }

    public static void start(String name)
    {
        STARTS.put(name, System.nanoTime());
    }

    public static void stop(String name)
    {
        Long start = STARTS.remove(name);
        if (start != null && LOGGER.isLogging(Level.DEBUG))
            LOGGER.debug(name + ": " + (System.nanoTime() - start) / 1000000 + " ms");
    }

    public static void pause(String label)
    {
        PAUSED.set(System.nanoTime());
    }

    public static void resume(String label)
    {
        Long paused = PAUSED.get();
        PAUSED.remove();
        if (paused != null && LOGGER.isLogging(Level.DEBUG))
            LOGGER.debug(label + ": paused " + (System.nanoTime() - paused) / 1000000 + " ms");
    }
}
