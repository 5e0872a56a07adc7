package com.adobe.versioncue.model.asset.events;

/**
 * Consulted once per listener. Returning true withholds the event from that listener only.
 */
public interface IAssetChangeEventFilter
{
    /**
     * Called before sending an event
     *
     * @param event  The event about to be sent
     * @param listener  The listener that the event will be sent to
     *
     * @return Returns true to stop the event from being sent to the listener
     */
    public boolean filterEvent( IAssetChangeEvent event, IAssetChangeListener listener );
}
