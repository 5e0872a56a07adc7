/*
 * Backup controller component that keeps its most recently constructed instance in a static field,
 * so that code such as BackupController can reach its log, localized messages and descriptor
 * through getInstance. At startup it runs the base startup and then logs its ID.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * The backup controller component.
 */
public class BackupControllerComponent extends AbstractComponent {
	
    final public static String ID = "com.adobe.versioncue.controller.backup";
   
    private static BackupControllerComponent instance;

    // ---------------------------------------------------------------------------
    // Instance
    // ---------------------------------------------------------------------------

    /**
     * The constructor.
     */
    public BackupControllerComponent() {
        super();
        // getInstance returns null until a component has been constructed, and the last one
        // constructed after that.
        instance = this;
    }

    /**
     * Returns the shared instance.
     */
    final public static BackupControllerComponent getInstance() {
        return instance;
    }
    
    // ---------------------------------------------------------------------------
    // Initialization
    // ---------------------------------------------------------------------------
    
    public void startup(IComponentDesc descriptor)
    throws ComponentException {
        super.startup(descriptor);
        
        getLog().info(this, "Startup component: "+ID);
    }
}
