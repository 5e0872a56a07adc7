/*
 * A non-synchronous event type, so EventTransaction adds it to the event list rather than firing
 * it.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetDirtyEvent extends IAssetChangeEvent
{
}
