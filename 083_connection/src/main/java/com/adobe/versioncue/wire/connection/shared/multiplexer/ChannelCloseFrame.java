package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 3, sent on the peer's control channel: the receiver's id of the channel to close, and the
 * sender's id of it. Payload: [close id:1][remote id:1].
 */
public class ChannelCloseFrame extends Frame
{
    private byte closeChannelId;
    private byte remoteChannelId;

    public ChannelCloseFrame(byte channelId)
    {
        super(channelId, 3);
    }

    public ChannelCloseFrame(byte channelId, byte closeChannelId, byte remoteChannelId)
    {
        this(channelId);
        this.closeChannelId = closeChannelId;
        this.remoteChannelId = remoteChannelId;
    }

    public byte getCloseChannelId()
    {
        return closeChannelId;
    }

    public byte getRemoteChannelId()
    {
        return remoteChannelId;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeByte(closeChannelId);
        out.writeByte(remoteChannelId);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        closeChannelId = in.readByte();
        remoteChannelId = in.readByte();
    }
}
