package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Type 9: ends the stream of a channel. It has no payload.
 */
public class EndOfStreamFrame extends Frame
{
    public EndOfStreamFrame(byte channelId)
    {
        super(channelId, 9);
    }
}
