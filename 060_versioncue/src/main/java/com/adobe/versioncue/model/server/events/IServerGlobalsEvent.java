package com.adobe.versioncue.model.server.events;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.server.IServerGlobals;

/**
  * A common interface for server global setting events.  Used to process
  * model events in a uniform manner.
  * 
  * @exclude
  */
public interface IServerGlobalsEvent
{
    /**
     * Return the source of this event.
     * @return the source of this event.
     */
    public IServerGlobals getSource();

    /**
     * Fire the given event using the given listener.
     * @param listener the listener receiving the event.
     */
    public void fire( IProcessContext cx, IServerGlobalsListener listener );
}
