/*
 * Asset change event whose event type resolves to the IAboutToReadEvent interface, looked up by
 * name once and kept in a static field.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

public class AboutToReadEvent extends AssetChangeEvent implements IAboutToReadEvent {
    public AboutToReadEvent(String newComponentName, String newFunctionName, IAsset newSource) {
        super(newComponentName, newFunctionName, newSource);
    }
    
    Class getEventType() {
        // On the first call the field is null, so the interface is loaded and stored; later calls
        // return the stored Class.
        return iAboutToReadEventClass == null ? (iAboutToReadEventClass = loadClass("com.adobe.versioncue.model.asset.events.IAboutToReadEvent")) : iAboutToReadEventClass;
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

    static Class iAboutToReadEventClass;
}
