/*
 * Hands out one Log wrapper per component name, built from the log4j logger for that name and
 * cached for reuse.
 */
package com.adobe.versioncue.core.logging.log4j;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.ILogFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;

/**
 * Log factory emitting <code>ILog</code> wrappers around
 * log4j loggers, cached per component name.
 */
public class LogFactory implements ILogFactory
{

    private Map instances = new HashMap();

    public ILog getInstance (String componentName)
    {
        ILog result = (ILog)instances.get(componentName);
        
        // Only a cache miss creates a wrapper; later calls with the same name get this stored
        // instance back instead of a new Log.
        if (result == null)
        {
            result = new Log( 
                LogManager.getLogger(componentName) );
            instances.put(componentName, result);
        }

        return result;
    }

}
