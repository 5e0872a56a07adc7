/*
 * Component registered under ID. Its constructor stores each new instance in a static field, so
 * getInstance returns null until one is constructed.
 */
package com.adobe.versioncue.controller.backup.link;

import com.adobe.versioncue.core.components.AbstractComponent;

public final class SnapshotConverterComponent extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.controller.backup.link";
    
    private static SnapshotConverterComponent instance;
    
    public SnapshotConverterComponent() {
        instance = this;
    }
    
    public static SnapshotConverterComponent getInstance() {
    	return instance;
    }
}
