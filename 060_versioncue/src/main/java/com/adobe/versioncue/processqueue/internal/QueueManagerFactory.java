/*
 * Builds one QueueManager when the class is initialized and returns that same instance to every
 * getInstance caller.
 */
package com.adobe.versioncue.processqueue.internal;

import com.adobe.versioncue.processqueue.IQueueManager;

/**
 * QueueManager factory
 */
public class QueueManagerFactory
{
  private static final QueueManager INSTANCE = new QueueManager();
  
  public static IQueueManager getInstance()
  {
    return INSTANCE;
  }
}
