package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 1, sent on the peer's control channel: asks the peer to open a channel to the sender's new
 * channel id. Payload: [new id:1].
 */
public class ChannelOpenFrame extends Frame
{
    private byte remoteChannelId;

    public ChannelOpenFrame(byte channelId)
    {
        super(channelId, 1);
    }

    public ChannelOpenFrame(byte channelId, byte newChannelId)
    {
        this(channelId);
        this.remoteChannelId = newChannelId;
    }

    /**
     * The sender's id of the new channel.
     */
    public byte getRemoteChannelId()
    {
        return remoteChannelId;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeByte(remoteChannelId);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        remoteChannelId = in.readByte();
    }
}
