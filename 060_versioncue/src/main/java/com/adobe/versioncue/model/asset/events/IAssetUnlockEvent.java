/*
 * A non-synchronous event type, so listeners see it only once the top-level transaction commits.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetUnlockEvent extends IAssetChangeEvent
{
}
