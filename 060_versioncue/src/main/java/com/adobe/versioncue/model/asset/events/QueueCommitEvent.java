package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.processqueue.IPQEntry;

/**
 * The QueueCommitEvent represents a commit within a processing queue.
 */
class QueueCommitEvent extends QueueEvent implements IQueueCommitEvent
{
    /**
     * The constructor stores the processing queue entry of this event.
     * 
     * @param entry the entry within the processing queue this event refers to
     */
    QueueCommitEvent( IPQEntry entry )
    {
        // Adds no state; the subtype alone marks the event as a commit.
        super( entry );
    }
}
