/*
 * Synchronous asset event type, so EventTransaction.fireEvent delivers it to listeners
 * immediately.
 */
package com.adobe.versioncue.model.asset.events;

public interface IAboutToReadEvent extends IAssetChangeEvent, ISynchronousEvent
{
}
