package com.adobe.versioncue.wire.event;

/**
 * Passed to IEventPredicate during dispatch; EventHandler calls send while holding the lock on its
 * list of communications.
 */
public interface IEventCommSender {

    /**
     * Returns a non-globally unique identifier associated with a particular
     * instance of a communication type.
     * 
     * @return the communication id.
     */
    public int getCommunicationSenderId();

    /**
     * Sends the event.
     * 
     * @param event event to be sent.
     */
    public void send(IEvent event);

    /**
     * Is this local communication.
     * 
     * @return true if local communication else false.
     */
    public boolean isLocalCommunication();
}
