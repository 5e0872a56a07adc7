/*
 * Synchronous asset event type that skips the queue and names a destination asset.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.asset.IAsset;

public interface IAssetReplacedEvent extends IAssetChangeEvent, ISynchronousEvent
{
    public IAsset getDestination();
}
