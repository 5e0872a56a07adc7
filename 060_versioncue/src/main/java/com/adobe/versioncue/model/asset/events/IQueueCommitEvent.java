package com.adobe.versioncue.model.asset.events;

/**
 * The IQueueCommitEvent represents a commit within a processing queue.
 */
public interface IQueueCommitEvent extends IQueueEvent
{
}
