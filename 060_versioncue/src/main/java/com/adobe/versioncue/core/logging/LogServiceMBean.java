package com.adobe.versioncue.core.logging;

/**
 * Named after the implementing class plus "MBean". JMX uses this standard MBean convention to find
 * the management interface.
 */
public interface LogServiceMBean 
{
    /**
     * Returns information about this MBean specific to the implementation.
     * @return A brief description of this class.
     */
    public String getImplementationName();

    /**
     * This method should trigger a refresh of the log configuration, 
     * most likely by re-reading the application configuration for
     * log settings.
     */
    public void refresh();

}
