/*
 * A non-synchronous event type, held in the transaction until commit, when listeners receive it.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAssetDeleteEvent extends IAssetChangeEvent
{
}
