/*
 * Pairs one sender with the shared EventHandler. Construction registers the pair for fired events
 * and close unregisters it. The handler also serves as the receiver for incoming events.
 */
package com.adobe.versioncue.wire.event.impl;

import com.adobe.versioncue.wire.event.IEventCommReceiver;
import com.adobe.versioncue.wire.event.IEventCommSender;
import com.adobe.versioncue.wire.event.IEventCommunication;

public class EventCommunication implements IEventCommunication {

    private final IEventCommSender eventSender;
    private final EventHandler eventHandler;

    public EventCommunication(EventHandler eventHandler, IEventCommSender eventSender) {
        this.eventSender = eventSender;
        this.eventHandler = eventHandler;
        // Registration happens here, so fire calls can reach this sender as soon as it is built.
        this.eventHandler.open(this);
    }

    public void close() {
        this.eventHandler.close(this);
    }

    public IEventCommReceiver getReceiver() {
        return this.eventHandler;
    }

    public IEventCommSender getSender() {
        return this.eventSender;
    }
}
