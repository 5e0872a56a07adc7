package com.adobe.versioncue.core.logging;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Abstract base class for <code>LogService</code> implementations.
 * Truth be told, it does hardly anything except for registering
 * a concrete <code>ILogFactory</code> implementation with the <code>Log</code>
 * class.
 * <p>
 * This class takes advantage of the registration lifecycle callback methods
 * in order to be able to clean up if the core application is registered
 * with or unregistered from an MBeanServer multiple times.
 * Subclasses wishing to use this facility therefore need to implement
 * both {@link #postRegister(Boolean)} and {@link #postDeregister()} taking
 * care to set things up and to tear things down accordingly.
 */
abstract public class AbstractLogService implements LogServiceMBean, MBeanRegistration
{
    /*----------------------------------------------------------------
     * MBeanRegistration implementation
     *----------------------------------------------------------------*/

    /**
     * Callback: we use that to (re-)register the default (dummy) 
     * <code>ILogFactory</code> implementation with the <code>Log</code> 
     * class, thereby bringing the application back into a defined state.
     */
	public void postDeregister () {
        // Runs after the MBean has left the server. Log falls back to the do-nothing factory, so
        // no subclass factory stays installed while unregistered. A later registration installs
        // the subclass factory again in postRegister.
        registerFactoryWithLog(new DefaultLogFactory());
    }
    
    /** In this implementation we don't do anything here. */
	public void postRegister (Boolean registrationDone) 
    {
	}
    
    /** No specific tearing down is needed here, so we do nothing. */
	public void preDeregister () throws Exception {
	}

    /** Returns the fixed object name under which the log service is registered. */
	public ObjectName preRegister (MBeanServer server, ObjectName name) throws Exception
    {
        // The name passed in is ignored, and every registration uses this fixed name. A server can
        // therefore hold only one log service at a time.
        name = new ObjectName( "AdobeFramework:name=LogService,type=internal" );
        return name;
	}
    
    /** 
     * Register the <code>ILogFactory</code> implementation to be used by 
     * the logging system. 
     * Shorthand for <code>Log.setFactory(factory)</code>.
     */
    protected void registerFactoryWithLog (ILogFactory factory)
    {
        // Checked only when assertions are enabled. Otherwise the argument goes to Log.setFactory
        // as given.
        assert factory != null : "factory may not be null";
        Log.setFactory(factory);
    }

}
