/*
 * Reports that one asset was replaced by another. The source asset goes to the base event as its
 * source, and the destination is kept in its own field. AssetChangeSource.fireAssetReplaced fires
 * nothing when the destination is null.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetReplacedEvent is an event fired when a asset is replaced with another asset.
 */
public class AssetReplacedEvent extends AssetChangeEvent
    implements IAssetReplacedEvent
{
    
    private final IAsset destinationAsset; 
    
    public AssetReplacedEvent(String newComponentName, String newFunctionName, 
        IAsset newSource, IAsset newDestination)
    {
        super(newComponentName, newFunctionName, newSource);
        // The constructor itself accepts null; only the firing path in AssetChangeSource filters
        // it out.
        destinationAsset = newDestination;
    }


    public IAsset getDestination()
    {
        return destinationAsset;
    }
    
    Class getEventType()
    {
        // Keyed by IAssetReplacedEvent so that listeners subscribed to that interface receive it.
        return assetReplacedEventClass == null
            ? (assetReplacedEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetReplacedEvent"))
            : assetReplacedEventClass;
    }

    static Class assetReplacedEventClass;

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
