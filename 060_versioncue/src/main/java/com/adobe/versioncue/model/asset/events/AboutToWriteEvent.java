/*
 * Asset change event that also carries a target Class given at construction; its event type
 * resolves to IAboutToWriteEvent, loaded by name on first use and cached statically.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

public class AboutToWriteEvent extends AssetChangeEvent implements IAboutToWriteEvent {
    public AboutToWriteEvent(String newComponentName, String newFunctionName, IAsset newSource, Class theTargetType) {
        super(newComponentName, newFunctionName, newSource);
        // Stored as given, so getTargetType returns null if null was passed.
        this.targetType = theTargetType;
    }
    
    public Class getTargetType() {
        return targetType;
    }
    
    Class getEventType() {
        // The cached field is shared by all instances; only a call that finds it null runs
        // Class.forName.
        return iAboutToWriteEventClass == null ? (iAboutToWriteEventClass = loadClass("com.adobe.versioncue.model.asset.events.IAboutToWriteEvent")) : iAboutToWriteEventClass;
    }

    // resolves the event type by name, failing like a missing class reference would
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }

    private final Class targetType;
    
    static Class iAboutToWriteEventClass;
}
