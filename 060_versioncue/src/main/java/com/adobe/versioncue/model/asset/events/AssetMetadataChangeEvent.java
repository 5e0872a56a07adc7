/*
 * Carries a metadata change on an asset together with an untyped payload describing the change.
 * AssetChangeSource.fireAssetMetadataChange builds it without checking that payload for null, so
 * getMetadata may return null.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * Event fired when metadata on an asset changes.<br>
 * 
 */
public class AssetMetadataChangeEvent extends AssetChangeEvent 
    implements IAssetMetadataChangeEvent 
{
    private Object metadata;

    public AssetMetadataChangeEvent(String newComponentName,
        String newFunctionName, IAsset asset, Object metadata)
    {
        super(newComponentName, newFunctionName, asset);
        this.metadata = metadata;

    }
    
    public Object getMetadata()
    {
        return metadata;
    }

    Class getEventType()
    {
        // Resolves and caches IAssetMetadataChangeEvent on first use, the interface key that
        // listeners subscribe under.
        return assetMetadataChangeEventClass == null
            ? (assetMetadataChangeEventClass = classForName("com.adobe.versioncue.model.asset.events.IAssetMetadataChangeEvent"))
            : assetMetadataChangeEventClass;
    }

    static Class assetMetadataChangeEventClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e)
        {
            // Turns a missing class into NoClassDefFoundError and keeps the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
