/*
 * Asset event type that is not synchronous, so it stays queued until the outermost commit.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetCreateEvent extends IAssetChangeEvent
{
}
