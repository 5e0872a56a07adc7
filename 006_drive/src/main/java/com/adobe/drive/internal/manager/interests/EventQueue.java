/*
 * Buffers events for one named consumer in an unbounded blocking queue and records which asset ids
 * it registered for. Producers call offer, and a consumer calls drainTo, which blocks for the
 * first event and then collects the burst that follows. The interest set only feeds hasInterests,
 * because isInterested accepts every asset.
 */
package com.adobe.drive.internal.manager.interests;

import com.adobe.drive.data.model.EventData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EventQueue
{
    private final BlockingQueue<EventData> queue;
    
    private final String queueName;
    
    private final Set<Integer> interestSet;
    
    public EventQueue(String queueName)
    {
        this.queueName = queueName;
        // Wrapped so that concurrent add, remove and isEmpty calls on the tree are serialized.
        interestSet = Collections.synchronizedSet(new TreeSet<Integer>());
        queue = new LinkedBlockingQueue<EventData>();
    }
    
    public void registerInterest(Integer[] assetIds)
    {
        // An empty id array counts as global interest and throws away every event queued so far,
        // before any interest is recorded.
        if (isGlobalInterest(assetIds)) {
            queue.clear();
        }
        interestSet.addAll(Arrays.asList(assetIds));
        for(int id : assetIds)
        {
            interestSet.add(new Integer(id));
        }
    }
    
    public void unregisterInterest(Integer[] assetIds)
    {
        interestSet.removeAll(Arrays.asList(assetIds));
    }

    public boolean isInterested(int assetId)
    {
        // Every queue accepts events for all assets
        return true;
    }
    
    public void offer(EventData data)
    {
        queue.offer(data);
    }
    
    public void drainTo(Collection<EventData> col, long timeout)
    {
        try
        {
            EventData data = queue.poll(timeout, TimeUnit.MILLISECONDS);
            if (data == null) {
                return;
            }
            col.add(data);
            // After the first event, keeps collecting until no new event arrives within 500 ms;
            // events spaced 100 ms apart keep extending the batch, so a steady stream can hold the
            // call well past timeout.
            while ((data = queue.poll(500, TimeUnit.MILLISECONDS)) != null) {
                col.add(data);
            }
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag; events already added to col stay there.
            Thread.currentThread().interrupt();
        }
    }
    
    public boolean hasInterests()
    {
        return !interestSet.isEmpty();
    }
    
    public String getName()
    {
        return queueName;
    }
    
    @Override
    public String toString()
    {
        return "Event Queue [" + queueName + "]";
    }

    private boolean isGlobalInterest(Integer[] assetIds)
    {
        return assetIds.length == 0;
    }

}
