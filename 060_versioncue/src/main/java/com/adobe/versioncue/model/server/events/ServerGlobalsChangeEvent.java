/*
 * Wraps a changed server-globals object as an event whose fire method calls the given listener's
 * globalsChanged with the event itself.
 */
package com.adobe.versioncue.model.server.events;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.server.IServerGlobals;

/**
 * events generated when a global server settings change.
 * 
 * @exclude
 */
public class ServerGlobalsChangeEvent implements IServerGlobalsEvent
{
    private final IServerGlobals source;

    public ServerGlobalsChangeEvent( IServerGlobals s )
    {
        source = s;
    }

    /**
     * {@inheritDoc}
     */
    public IServerGlobals getSource()
    {
        return source;
    }

    /**
     * {@inheritDoc}
     */
    public void fire( IProcessContext cx, IServerGlobalsListener listener )
    {
        // The listener reaches the changed settings through getSource on this event.
        listener.globalsChanged( cx, this );
    }
}
