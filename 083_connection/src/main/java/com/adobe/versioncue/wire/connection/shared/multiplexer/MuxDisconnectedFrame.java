package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Type 6: acknowledges a MuxDisconnectFrame. It has no payload.
 */
public class MuxDisconnectedFrame extends Frame
{
    public MuxDisconnectedFrame(byte channelId)
    {
        super(channelId, 6);
    }
}
