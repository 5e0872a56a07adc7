/*
 * Each construction stores the new object in a static field, so getInstance returns the latest
 * Component, or null before one exists.
 */
package com.adobe.versioncue.soap.backup.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.soap.backup";
    
    private static Component instance;
    
    public Component() {
        instance = this;
	}
    

    public static Component getInstance() {
        return instance;
    }
}
