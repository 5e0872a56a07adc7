package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * AssetDeleteNonPermanentEvent class.<br>
 * 
 */
public class AssetDeleteNonPermanentEvent extends AssetChangeEvent 
    implements IAssetDeleteNonPermanentEvent, ISynchronousEvent 
{
    /**
     * @param componentName  the component where the event originated from
     * @param microscope the function
     * @param source     the asset this event is about
     */
    public AssetDeleteNonPermanentEvent(String componentName,
        String microscope, IAsset source)
    {
        super(componentName, microscope, source);
    }

    /**
     * Returns the IAssetDeleteNonPermanentEvent interface, the lookup key for listeners. It
     * differs from IAssetDeleteEvent, so listeners for permanent deletes do not receive this
     * event.
     */
    Class getEventType()
    {
        return assetDeleteNonPermanentEventClass == null
            ? (assetDeleteNonPermanentEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetDeleteNonPermanentEvent"))
            : assetDeleteNonPermanentEventClass;
    }

    static Class assetDeleteNonPermanentEventClass;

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
