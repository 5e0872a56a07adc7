package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Type 8: sent on the control channel when nothing else was sent for a while. It has no payload.
 */
public class KeepAliveFrame extends Frame
{
    public KeepAliveFrame(byte channelId)
    {
        super(channelId, 8);
    }
}
