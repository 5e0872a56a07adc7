/*
 * Carries the deletion of an asset. AssetChangeSource.fireAssetDeleted creates it inside its own
 * EventTransaction, and the class also implements the ISynchronousEvent marker.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetDeleteEvent class.<br>
 * 
 */
public class AssetDeleteEvent extends AssetChangeEvent 
    implements IAssetDeleteEvent, ISynchronousEvent 
{
    /**
     * @param componentName  the source of this event 
     * @param microscope the function
     * @param source     the asset
     */
    public AssetDeleteEvent(String componentName,
        String microscope, IAsset source)
    {
        super(componentName, microscope, source);
    }

    Class getEventType()
    {
        // Returns IAssetDeleteEvent rather than this class, because listeners register by
        // interface and the lookup map is keyed by that interface.
        return assetDeleteEventClass == null
            ? (assetDeleteEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetDeleteEvent"))
            : assetDeleteEventClass;
    }

    static Class assetDeleteEventClass;

    static Class classForName(String s)
    {
        // Wraps the checked ClassNotFoundException in an error so getEventType needs no throws
        // clause.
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
