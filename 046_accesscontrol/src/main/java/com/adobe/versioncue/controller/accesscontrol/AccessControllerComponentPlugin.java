package com.adobe.versioncue.controller.accesscontrol;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * AccessControllerComponentPlugin class.
 * 
 */
public class AccessControllerComponentPlugin extends ComponentAdapter
{

    /**
     * Constructs the plugin with its component.
     */
    public AccessControllerComponentPlugin()
    {
        // Creating the plugin creates the component, and that also sets the static instance used
        // by getInstance.
        super(new AccessControllerComponent());
    }

} // AccessControllerComponentPlugin
