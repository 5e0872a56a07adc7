package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.model.asset.events.IQueueListener;

/**
 * A factory class for the IQueueListener methods.
 *
 */

public class QueueListenerFactory 
{
	/**
	 * Constructor.
	 */
	public QueueListenerFactory()
	{
		//nothing special to do.
	}
			
    /**
     * Returns the IQueueListener
     * @return the IQueueListener
     */
    public static IQueueListener getInstance()
    {
    	// The cast requires the QueueManagerFactory instance to implement IQueueListener,
    	// otherwise ClassCastException.
    	return (IQueueListener)QueueManagerFactory.getInstance();
    }

}
