package com.adobe.versioncue.wire.event;

public interface IEventListener {

    /**
     * Listener services set this property to the event name they want; listeners without it never
     * receive events.
     */
    public static final String EVENT_NAME_KEY = "event_listener";

    /**
     * Used to fire an event to listeners.
     */
    public void fire(IEvent event);
}
