/*
 * Creates the metadata Component and hands it to ComponentAdapter when the plugin is constructed.
 */
package com.adobe.versioncue.soap.metadata.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {

    public ComponentPlugin() {
        super(new Component());
    }
    
}
