package com.adobe.versioncue.soap.user.component;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Singleton managing component instantiation and lifecycle
 */
public class Component extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.soap.user";

    /**
     * Current instance of the component
     */
    private static Component instance;

    /**
     * Empty constructor
     */
    public Component() {
        super();
        // Each construction replaces the shared instance, so getInstance returns the most recently
        // built component, or null before any exists.
        instance = this;
    }

    /**
     * Gets an instance of this component
     * 
     * @return This component
     */
    public static Component getInstance() {
        return instance;
    }

}
