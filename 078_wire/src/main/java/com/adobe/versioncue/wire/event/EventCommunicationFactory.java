/*
 * Wraps a caller's sender in an EventCommunication tied to the shared EventHandler singleton. A
 * null sender is rejected before anything is registered.
 */
package com.adobe.versioncue.wire.event;

import com.adobe.versioncue.wire.event.impl.EventCommunication;
import com.adobe.versioncue.wire.event.impl.EventHandler;

public final class EventCommunicationFactory {

    private EventCommunicationFactory() {
    }

    public static IEventCommunication getEventCommunication(IEventCommSender eventSender) {
        if (eventSender == null) {
            throw new IllegalArgumentException("eventSender should not be null");
        }
        // Constructing EventCommunication registers it with the handler at once, so this sender
        // can receive fired events immediately.
        return new EventCommunication(EventHandler.getEventHandler(), eventSender);
    }
}
