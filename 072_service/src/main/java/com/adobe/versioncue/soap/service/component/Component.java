package com.adobe.versioncue.soap.service.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {

    /**
     * Set only by the constructor, so getInstance returns null until a Component has been created.
     */
    private static Component instance;
    
    /**
     * Unique id for this component.
     */
    public static final String ID = "com.adobe.versioncue.soap.service";

    public Component() {
        super();
        instance = this;
    }
    
    /**
     * Get the component instance for this component.
     * 
     * @return The component.
     */
    public static Component getInstance() {
        return instance;
    }

}
