package com.adobe.versioncue.soap.service.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * The component plugin for this component.
 */
public class ComponentPlugin extends ComponentAdapter {

    /**
     * Creates a default component plugin for this component.
     */
    public ComponentPlugin() {
        // Creating the component here also makes it the one Component.getInstance returns.
        super(new Component());
    }

}
