/*
 * Registers the Bridge component as a process-wide singleton: startup records the running
 * component, and getInstance returns it, creating a bare instance only if none exists yet.
 */
package com.adobe.versioncue.bridge;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

public class BridgeComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.bridge";

    private static BridgeComponent instance;

    public static BridgeComponent getInstance()
    {
    	if (instance == null)
    	    instance = new BridgeComponent();
    	
    	return instance;
    }

    public void startup(IComponentDesc desc) throws ComponentException
    {
    	super.startup(desc);
    	
        synchronized(BridgeComponent.class)
    	{
   	    // startup must run before the first getInstance call, because a lazily created instance
   	    // makes this check throw.
   	    if (instance != null)
   		    throw new ComponentException("BridgeComponent already initialised.", null);
		else
		    instance = this;
    	}
      
    }
}
