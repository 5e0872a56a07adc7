package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.core.BauhausException;

/**
 * The IQueueListener interface should be implemented by model clients who are
 * interested in processing queue events.
 */
public interface IQueueListener
{
    /**
     * The notifyChange method is called when a change has occurred within
     * a processing queue.
     * 
     * @param event The IQueueEvent object that represents the change within the queue
     * @throws BauhausException if there is a problem during the processing of this event
     */
    public void notifyChange( IQueueEvent event ) throws BauhausException;
}
