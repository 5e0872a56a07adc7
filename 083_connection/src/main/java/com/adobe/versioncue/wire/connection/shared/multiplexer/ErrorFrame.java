/*
 * Carries a peer's error code and message for a channel as frame type 7. The code is a big-endian
 * int and the message is an optional string written by Frame.writeString. throwError turns a
 * received frame back into a ConnectionException with the same code and message, so the reader of
 * the channel gets the peer's failure as an exception.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 7: an error raised by the peer for a channel. Payload: [code:4][message].
 */
public class ErrorFrame extends Frame
{
    private int code;
    private String message;

    public ErrorFrame(byte channelId)
    {
        super(channelId, 7);
    }

    public ErrorFrame(byte channelId, int code, String message)
    {
        this(channelId);
        this.code = code;
        this.message = message;
    }

    public int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    /**
     * Rethrows the peer's error to the reader of the channel.
     */
    public void throwError() throws ConnectionException
    {
        // Always throws; this method never returns normally.
        throw new ConnectionException(code, message);
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeInt(code);
        writeString(out, message);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        code = in.readInt();
        message = readString(in);
    }
}
