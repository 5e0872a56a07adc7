/*
 * Hands out one Log wrapper per component name, built from the commons-logging logger for that
 * name and cached, so repeated calls with a name return the same object.
 */
package com.adobe.versioncue.core.logging.apache;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.logging.ILogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Log factory emitting <code>ILog</code> wrappers around
 * org.apache.commons.logging loggers, cached per component name.
 */
public class LogFactory implements ILogFactory
{

    /**
     * Maps component name to its wrapper; nothing here removes entries, so each wrapper lives as
     * long as the factory.
     */
    private Map instances = new HashMap();

    public ILog getInstance (String componentName)
    {
        ILog result = (ILog)instances.get(componentName);
        
        if (result == null)
        {
            result = new Log( 
                org.apache.commons.logging.LogFactory.getLog(componentName) );
            instances.put(componentName, result);
        }

        return result;
    }

}
