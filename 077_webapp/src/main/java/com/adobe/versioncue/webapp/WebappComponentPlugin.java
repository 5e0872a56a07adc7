package com.adobe.versioncue.webapp;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Plugin for the webapp component.
 *
 */
public class WebappComponentPlugin extends ComponentAdapter
{
    /**
     * The Constructor.
     */
    public WebappComponentPlugin()
    {
        // Creating the component here also sets WebappComponent's static instance.
        super(new WebappComponent());
    }
}
