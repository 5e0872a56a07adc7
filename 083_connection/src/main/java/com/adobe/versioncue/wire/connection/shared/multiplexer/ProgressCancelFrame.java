package com.adobe.versioncue.wire.connection.shared.multiplexer;

/**
 * Type 12: asks the peer to cancel the work of a channel. It has no payload.
 */
public class ProgressCancelFrame extends Frame
{
    public ProgressCancelFrame(byte channelId)
    {
        super(channelId, 12);
    }
}
