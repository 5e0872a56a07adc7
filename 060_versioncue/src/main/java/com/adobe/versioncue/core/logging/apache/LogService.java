package com.adobe.versioncue.core.logging.apache;

import com.adobe.versioncue.core.logging.AbstractLogService;
import com.adobe.versioncue.core.logging.ILogFactory;

/**
 * Service which manages the logging infrastructure on top of
 * org.apache.commons.logging.
 */
public class LogService extends AbstractLogService implements LogServiceMBean
{
    
    /**
     * Created once per service and reused. Each postRegister installs the same factory, so its
     * cached wrappers survive deregistering and registering again.
     */
    private ILogFactory factory = new LogFactory();

    /*----------------------------------------------------------------
     * LogServiceMBean interface implementation
     *----------------------------------------------------------------*/
    
    /**
     * Returns information about this MBean specific to the implementation.
     * 
     * @see LogServiceMBean#getImplementationName()
     */
    public String getImplementationName()
    {
        // Exposed through the MBean interface as the implementation description.
        return "Adobe LogService for org.apache.commons.logging";
    }

    /**
     * Allows the logging infrastructure to be refreshed
     * after the user changed the corresponding configuration settings.
     * This method is empty for org.apache.commons.logging, because the package is just a delegation
     * library. Most logging packages have capabilities that can be initialized statically and
     * therefore it is necessary to be able to force a refresh if the user has changed the configuration.
     * 
     * @see com.adobe.versioncue.core.logging.LogServiceMBean#refresh()
     */
    public void refresh()
    {
    }

    /*----------------------------------------------------------------
     * MBeanRegistration implementation
     *----------------------------------------------------------------*/
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.core.logging.AbstractLogService#postRegister(java.lang.Boolean)
     */
    public void postRegister (Boolean registrationDone)
    {
        // The base callback runs first, then this factory is installed. The base postDeregister
        // swaps the default factory back in when the service is unregistered.
        super.postRegister(registrationDone);
        
        /*
         * Register a concrete implementation of ILogFactory with 
         * the Log class so that all loggers emitted by that factory are known to
         * the log infrastructure.
         */
        registerFactoryWithLog(factory);
    }
    
    
}
