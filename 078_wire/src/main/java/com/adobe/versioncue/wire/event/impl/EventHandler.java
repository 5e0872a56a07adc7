/*
 * Routes events in both directions for every open communication. An outgoing event goes to the
 * send method of each registered sender that passes a predicate. It is sent either at once, under
 * a lock on the communication list, or queued and flushed later by a task registered with the
 * shared trigger timer. An incoming event is handed to the bundle activator, if one exists, for
 * delivery to listener services. The single instance is created eagerly at class load, and that
 * creation also registers the flush task.
 */
package com.adobe.versioncue.wire.event.impl;

import com.adobe.versioncue.wire.connection.shared.timer.TriggerTimer;
import com.adobe.versioncue.wire.event.IEvent;
import com.adobe.versioncue.wire.event.IEventCommReceiver;
import com.adobe.versioncue.wire.event.IEventCommSender;
import com.adobe.versioncue.wire.event.IEventCommunication;
import com.adobe.versioncue.wire.event.IEventDispatcher;
import com.adobe.versioncue.wire.event.IEventPredicate;
import com.adobe.versioncue.wire.internal.event.EventActivator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class EventHandler implements IEventCommReceiver, IEventDispatcher {

    private final static int EVENT_TIMER = 2000;
    private static EventHandler instance = new EventHandler();
    private List<IEventCommunication> ecList;
    private List<QueueEventItem> eventQueue;
    /**
     * Guards eventQueue. It is separate from the ecList lock, so queuing an event never waits on a
     * fire that is in progress.
     */
    private final Object queueLock = new Object();
    /**
     * Accepts every sender; the one-argument fire methods use it to broadcast.
     */
    public static final IEventPredicate NULLPREDICATE = new IEventPredicate() {

        public boolean predicate(IEventCommSender commSender) {
            return true;
        }
    };

    private EventHandler() {

        ecList = new ArrayList<IEventCommunication>();
        eventQueue = new ArrayList<QueueEventItem>();
        TriggerTimer.getTriggerTimer().addTimerTask(new EventTimer(), EVENT_TIMER);
    }

    public static EventHandler getEventHandler() {
        return instance;
    }

    /**
     * The event is dropped silently when no activator instance has been constructed yet.
     */
    public void receive(IEvent event) {

        EventActivator eventActivator = EventActivator.getInstance();
        if (eventActivator != null) {
            
            eventActivator.fireEvent(event);
        }
    }

    public void fire(IEvent event) {

        fire(event, NULLPREDICATE);
    }

    public void fire(IEvent event, IEventPredicate predicate) {

        // Sends run while the list lock is held, so a slow send delays open, close and other
        // fires. An exception from send propagates and skips the remaining senders.
        synchronized (ecList) {
            Iterator<IEventCommunication> it = ecList.iterator();
            while (it.hasNext()) {

                IEventCommSender sender = it.next().getSender();
                if (predicate.predicate(sender)) {

                    sender.send(event);
                }
            }
        }
    }

    public void fireQueued(IEvent event) {

        fireQueued(event, NULLPREDICATE);
    }

    /**
     * Only appends under queueLock; delivery waits for the next run of the timer task.
     */
    public void fireQueued(IEvent event, IEventPredicate predicate) {

        synchronized (queueLock) {
            eventQueue.add(new QueueEventItem(event, predicate));
        }
    }

    private void fireQueuedEvents() {

        // This size check is only a shortcut. An event it misses stays queued for a later run.
        if (eventQueue.size() > 0) {
            List<QueueEventItem> qEvents;

            synchronized (queueLock) {

                // Swapping in a fresh list keeps the lock short. Events queued while the loop
                // below is firing land in the new list.
                qEvents = eventQueue;
                eventQueue = new ArrayList<QueueEventItem>();
            }

            Iterator<QueueEventItem> it = qEvents.iterator();
            while (it.hasNext()) {
                QueueEventItem qEvent = it.next();
                fire(qEvent.getEvent(), qEvent.getPredicate());
            }
        }
    }

    /**
     * Removing a communication that is not registered changes nothing.
     */
    public void close(EventCommunication ec) {
        synchronized (ecList) {
            ecList.remove(ec);
        }
    }

    public void open(EventCommunication ec) {
        synchronized (ecList) {
            ecList.add(ec);
        }
    }

    /**
     * Pairs a queued event with the predicate to apply when it is finally fired.
     */
    private class QueueEventItem {

        private IEvent event;
        private IEventPredicate predicate;

        public QueueEventItem(IEvent event, IEventPredicate predicate) {

            this.event = event;
            this.predicate = predicate;
        }

        public IEvent getEvent() {

            return event;
        }

        public IEventPredicate getPredicate() {

            return predicate;
        }
    }

    private class EventTimer extends TimerTask {

        /**
         * Fires the events in the pending queue.
         */
        public void run() {

            try {
                // Catching Throwable keeps a failure from escaping the timer task. Items after the
                // failing one in that batch have already been swapped out, so they are not
                // retried.
                fireQueuedEvents();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
