/*
 * A queued asset event type that also carries a metadata object for listeners.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetMetadataChangeEvent extends IAssetChangeEvent
{
    public Object getMetadata();
}
