/*
 * Keeps a static reference to the most recently constructed instance, so other code can reach the
 * live component through getInstance.
 */
package com.adobe.versioncue.soap.metadata.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.soap.metadata";
    
    private static Component instance;

    
    public Component() {
        instance = this;
    }
    
    public static Component getInstance() {
        return instance;
    }
    
    
}
