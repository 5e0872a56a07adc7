package com.adobe.versioncue.model.server.events;

import com.adobe.versioncue.core.IProcessContext;

/**
 * Listener for getting callbacks that report changes to global server settings.
 * 
 * @see IServerGlobalsEvent
 */
public interface IServerGlobalsListener
{
    /**
     * A callback given to the listener when the global server settings change.
     * 
     * @param event  The event corresponding to the change.
     * @exclude
     */
    public void globalsChanged( IProcessContext cx, IServerGlobalsEvent event );
}
