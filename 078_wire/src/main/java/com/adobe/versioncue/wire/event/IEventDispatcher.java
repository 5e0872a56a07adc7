package com.adobe.versioncue.wire.event;

/**
 * In EventHandler, fire sends at once on the caller's thread, while fireQueued only enqueues;
 * queued events go out in enqueue order when the timer task next runs.
 */
public interface IEventDispatcher {

    /**
     * The context parameter used to store a communication id of a peer server sending a
     * request through the mux.
     */
    public static final String CONTEXT_REQUEST_COMMUNICATION_ID = "mux_request_comm_id";

    /**
     * Fire an event to any listening communication sessions.
     */
    public void fire(IEvent event);

    /**
     * Fire an event to any listening communication sessions that matches
     * the predicate.
     */
    public void fire(IEvent event, IEventPredicate predicate);

    /**
     * Fire an queued event to any listening communication sessions.
     */
    public void fireQueued(IEvent event);

    /**
     * Fire an queued  event to any listening communication sessions that matches
     * the predicate.
     */
    public void fireQueued(IEvent event, IEventPredicate predicate);

}
