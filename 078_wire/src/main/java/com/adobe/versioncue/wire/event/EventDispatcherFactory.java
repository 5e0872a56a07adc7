/*
 * Returns the shared EventHandler singleton, which fires events to each open communication.
 */
package com.adobe.versioncue.wire.event;

import com.adobe.versioncue.wire.event.impl.EventHandler;

public final class EventDispatcherFactory {

    public static IEventDispatcher getEventDispatcher() {
        return EventHandler.getEventHandler();
    }
}
