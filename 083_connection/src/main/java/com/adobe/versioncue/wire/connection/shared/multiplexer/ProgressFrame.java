/*
 * Reports how much of a channel's work the peer has done, as frame type 11. The payload is the
 * worked count as a big-endian int followed by the task name as an optional string. A frame with
 * worked 5 and no name therefore carries five payload bytes: 0, 0, 0, 5 and a false flag.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 11: progress of the peer's work for a channel, in worked ticks and an optional task name.
 * Payload: [worked:4][progress info].
 */
public class ProgressFrame extends Frame
{
    private int worked;
    private String progressInfo;

    public ProgressFrame(byte channelId)
    {
        super(channelId, 11);
    }

    public ProgressFrame(byte channelId, int worked, String progressInfo)
    {
        this(channelId);
        this.worked = worked;
        this.progressInfo = progressInfo;
    }

    public int getWorked()
    {
        return worked;
    }

    public String getProgressInfo()
    {
        return progressInfo;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeInt(worked);
        writeString(out, progressInfo);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        worked = in.readInt();
        progressInfo = readString(in);
    }
}
