package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.accesscontrol.IAccessControl;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.processqueue.IQueueManager;

/**
 * This class implements the Import controller extension.
 */
public class ImportComponent extends AbstractComponent {
    
    public static final String ID = "com.adobe.versioncue.controller.imprt"; 

    /**
     * Set by the constructor, so the most recently constructed component wins. It is null before
     * any construction.
     */
    private static ImportComponent instance;        
	/**
	 * Static and never reset. Once startup sets it to true, it stays true for every instance.
	 */
	private static boolean isDebugMode = false;


    public ImportComponent () {
        super();
        
        instance = this;
    }
    
    /**
     * Returns null until an ImportComponent has been constructed.
     */
    public static final ImportComponent getInstance() {
        return ImportComponent.instance;
    }

	/**
	 * Returns whether the component is running in DebugMode.
	 */
	public static boolean isDebugMode() {
		return isDebugMode;
	}
    
    /**
     * Gets the queue manager instance.
     * @return the queue manager instance, or <code>null</code> if the
     * 			queue is not running
     */
    public static IQueueManager getQueueManager() {
        // A failed lookup yields null rather than an exception, so callers must check for null.
        try {
            IComponentManager cm = ComponentManagerFactory.getInstance();
            IQueueManager queueMgr =
                (IQueueManager)cm.getExtension(IQueueManager.class);
            return queueMgr;
        }
        catch (ComponentException e) { /* return null */ }
        return null;
    }
    
    /**
     * Gets the <code>AccessControl</code> instance
     */
    public IAccessControl getAccessControl() {
        try {
            IComponentManager cm = ComponentManagerFactory.getInstance();
            return (IAccessControl) cm.getExtension(IAccessControl.class);
        } catch (ComponentException e) {
            // Unlike getQueueManager, a failed lookup here is unchecked rather than returning
            // null.
            throw new BauhausRuntimeException(e);
        }
    }

	/**
	 * Looks if we need to start in debug mode
	 */
	public void startup( IComponentDesc componentDesc ) throws ComponentException
	{
		// The superclass startup must run first, before debug options are read.
		super.startup( componentDesc );
	  	// Only the exact value "true" enables debug mode.
	  	String debugValue = super.getDebugOption("/debug");
		if ( debugValue != null && debugValue.equals("true") )  {
			isDebugMode = true;
            getLog().debug( this, "ImportComponent runs in Debug Mode" );
		}
	}

}
