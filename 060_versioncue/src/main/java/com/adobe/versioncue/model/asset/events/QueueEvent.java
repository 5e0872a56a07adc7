package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.model.processqueue.IPQEntry;

/**
 * The QueueEvent represents a change within a processing queue.
 */
abstract class QueueEvent implements IQueueEvent
{
    /**
     * The entry within the queue this event refers to
     */
    private final IPQEntry entry;
    
    /**
     * The constructor stores the processing queue entry of this event.
     * 
     * @param e the entry within the processing queue this event refers to
     */
    QueueEvent( IPQEntry e )
    {
        // The entry is stored as given, null included. This class is not an IAssetChangeEvent, so
        // it never passes through EventTransaction.
        entry = e;
    }
    
    /**
     * @see IQueueEvent#getQueueEntry()
     */
    public IPQEntry getQueueEntry()
    {
        return entry;
    }
}
