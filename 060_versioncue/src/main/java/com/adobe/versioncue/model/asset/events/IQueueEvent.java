package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.processqueue.IPQEntry;

/**
 * The IQueueEvent represents a change within a processing queue.
 */
public interface IQueueEvent
{
    /**
     * Returns the IPQEntry that caused this event.
     * 
     * @return the queue entry of this event
     */
    public IPQEntry getQueueEntry();
}
