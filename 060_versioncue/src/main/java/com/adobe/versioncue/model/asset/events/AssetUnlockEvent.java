/*
 * Reports that an asset was unlocked. AssetChangeSource.fireAssetUnlocked creates it within an
 * EventTransaction and ends the operation in a finally block even if firing fails.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetUnlockEvent class.<br>
 * 
 */
public class AssetUnlockEvent extends AssetChangeEvent 
    implements IAssetUnlockEvent, ISynchronousEvent 
{
    /**
     * @param componentName  the source of this event 
     * @param microscope the function
     * @param source     the asset
     */
    public AssetUnlockEvent(String componentName, String microscope, IAsset source)
    {
        super(componentName, microscope, source);
    }

    Class getEventType()
    {
        // On first use resolves IAssetUnlockEvent by name and stores it; later calls return the
        // cached Class.
        return assetUnlockEventClass == null
            ? (assetUnlockEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetUnlockEvent"))
            : assetUnlockEventClass;
    }

    static Class assetUnlockEventClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            // A missing interface surfaces as an unchecked error rather than a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
