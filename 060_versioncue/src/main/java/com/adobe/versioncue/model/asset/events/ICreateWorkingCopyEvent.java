/*
 * Synchronous event type, so listeners get it as soon as fireEvent is called.
 */
package com.adobe.versioncue.model.asset.events;

public interface ICreateWorkingCopyEvent extends IAssetChangeEvent, ISynchronousEvent
{
}
