package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetDirtyEvent class.<br>
 * 
 */
public class AssetDirtyEvent extends AssetChangeEvent 
    implements IAssetDirtyEvent, ISynchronousEvent 
{
    /**
     * @param componentName  the component where the event originated from
     * @param microscope the component-specific microscope
     * @param source     the asset that became dirty.
     */
    public AssetDirtyEvent(String componentName, String microscope, IAsset source)
    {
        super(componentName, microscope, source);      
    }

    /**
     * Returns the IAssetDirtyEvent interface, the key used by fireSyncEvent. Listeners receive
     * this event only if they list exactly this interface.
     */
    Class getEventType()
    {
        return assetDirtyEventClass == null
            ? (assetDirtyEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetDirtyEvent"))
            : assetDirtyEventClass;
    }

    static Class assetDirtyEventClass;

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
