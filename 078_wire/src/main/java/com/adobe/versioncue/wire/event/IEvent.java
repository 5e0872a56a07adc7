package com.adobe.versioncue.wire.event;

/**
 * EventActivator compares getEventName, ignoring case, with each listener's event_listener service
 * property, so the name decides which listeners receive the event.
 */
public interface IEvent {

    /**
     * Returns the name of the event.
     * 
     * @return the name of the event. <code>null</code> should not be
     *             returned.
     */
    public String getEventName();

    /**
     * Returns the data associated with the event.
     * 
     * @return the data received. <code>null</code> is returned if the
     *             communication did not send data.
     */
    public byte[] getContent();

    /**
     * Returns the server uuid of the session from which the event
     * generated.
     * 
     * @return UUID for the server.
     */
    public String getServerUUID();
}
