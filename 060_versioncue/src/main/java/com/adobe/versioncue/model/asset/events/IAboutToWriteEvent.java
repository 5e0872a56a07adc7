package com.adobe.versioncue.model.asset.events;

/**
 * Synchronous: listeners receive it immediately, before the transaction commits.
 */
public interface IAboutToWriteEvent extends IAssetChangeEvent, ISynchronousEvent
{
    /**
     * @return  the target type of the write
     */
    public Class getTargetType();
}
