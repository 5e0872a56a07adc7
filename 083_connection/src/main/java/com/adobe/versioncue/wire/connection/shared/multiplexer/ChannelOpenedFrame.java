package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 2, the answer to a ChannelOpenFrame: the receiver's channel id that was asked for, and
 * the sender's id for the same channel. Payload: [open id:1][remote id:1].
 */
public class ChannelOpenedFrame extends Frame
{
    private byte openChannelId;
    private byte remoteChannelId;

    public ChannelOpenedFrame(byte channelId)
    {
        super(channelId, 2);
    }

    public ChannelOpenedFrame(byte channelId, byte openChannelId, byte remoteChannelId)
    {
        this(channelId);
        this.openChannelId = openChannelId;
        this.remoteChannelId = remoteChannelId;
    }

    public byte getOpenChannelId()
    {
        return openChannelId;
    }

    public byte getRemoteChannelId()
    {
        return remoteChannelId;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeByte(openChannelId);
        out.writeByte(remoteChannelId);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        openChannelId = in.readByte();
        remoteChannelId = in.readByte();
    }
}
