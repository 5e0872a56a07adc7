/*
 * Keeps the component as a static singleton, which the constructor sets, so calls can reach it
 * through getInstance; ID is the identifier the calls put on their OK statuses.
 */
package com.adobe.versioncue.soap.golive.component;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Component entry point for the GoLive SOAP component
 */
public class Component extends AbstractComponent
{
    public final static String ID = "com.adobe.versioncue.soap.golive";

    public Component()
    {
        // Each new construction replaces the stored instance, and getInstance returns null until
        // the first one.
        instance = this;
    }
    
    public static Component getInstance()
    {
        return instance;
    }

    private static Component instance = null;
}
