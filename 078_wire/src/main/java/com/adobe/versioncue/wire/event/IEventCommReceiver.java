package com.adobe.versioncue.wire.event;

/**
 * EventHandler implements this by forwarding each event to EventActivator, which delivers it to
 * listeners on its own thread.
 */
public interface IEventCommReceiver {

    /**
     * Receives an event on an established communication.
     * 
     * @param data the event received.
     */
    public void receive(IEvent data);
}
