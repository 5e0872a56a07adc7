package com.adobe.versioncue.soap.project.component;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Component registered under ID; the last constructed instance is the one getInstance returns.
 */
public class Component extends AbstractComponent
{
    /**
     * The component's unique ID.
     */
    public static final String ID = "com.adobe.versioncue.soap.project";

    /**
     * Store a handle to the singleton component instance.
     */
    private static Component instance;

    /**
     * Constructor. Initializes the singleton instance data.
     */
    public Component()
    {
        // Each construction overwrites the stored handle, so getInstance returns the most recently
        // built component.
        instance = this;
    }

    /**
     * @return The singleton component instance.
     */
    public static Component getInstance()
    {
        // Returns null until a Component has been constructed.
        return instance;
    }
}
