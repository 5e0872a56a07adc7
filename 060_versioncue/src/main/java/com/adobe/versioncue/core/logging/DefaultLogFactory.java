package com.adobe.versioncue.core.logging;

/**
 * Default log factory, which emits uninitialized loggers.
 * Should be used only until a non-default 
 * <code>ILogFactory</code> implementation is registered
 * with <code>Log</code>.
 * 
 * @see Log
 */
public class DefaultLogFactory implements ILogFactory
{
    /**
     * Reuse the one and only instance of <code>DefaultLog</code>. 
     * Since the instance does not log anything, sharing it is as good as 
     * having multiple instances around.
     */
    private ILog defaultInstance = new DefaultLog();

    /**
     * Returns the same shared do-nothing log as the named variant.
     */
    public ILog getInstance ()
    {
        return defaultInstance;
    }

    /**
     * The component name is ignored, even when null, and every caller gets the one shared
     * instance.
     */
    public ILog getInstance (String componentName)
    {
        return defaultInstance;
    }

}
