package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Type 5: asks the peer to end the multiplexed connection. It has no payload.
 */
public class MuxDisconnectFrame extends Frame
{
    public MuxDisconnectFrame(byte channelId)
    {
        super(channelId, 5);
    }
}
