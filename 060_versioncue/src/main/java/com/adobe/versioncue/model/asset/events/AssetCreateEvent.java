/*
 * Carries the creation of an asset. AssetChangeSource.fireAssetCreated builds one and hands it to
 * an EventTransaction. getEventType names IAssetCreateEvent, the interface that listeners list in
 * getSupportedEventTypes and that keys the listener lookup.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetCreateEvent is an event fired when a asset is created.
 */
public class AssetCreateEvent extends AssetChangeEvent 
    implements IAssetCreateEvent 
{
    public AssetCreateEvent(String componentName,
        String microscope, IAsset source)
    {
        super(componentName, microscope, source);
    }

    Class getEventType()
    {
        // Resolves the interface by name on first use and keeps it in the static field, so later
        // calls skip the lookup.
        return assetCreateEventClass == null
            ? (assetCreateEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetCreateEvent"))
            : assetCreateEventClass;
    }

    static Class assetCreateEventClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
