package com.adobe.versioncue.soap.user.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * The ComponentPlugin is the main plugin class for this component
 */
public class ComponentPlugin extends ComponentAdapter {

    /**
     * ComponentPlugin constructor
     */
    public ComponentPlugin() {
        // Building the component here also publishes it through Component.getInstance().
        super(new Component());
    }

}
