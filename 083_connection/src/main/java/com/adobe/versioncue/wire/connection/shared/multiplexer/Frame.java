/*
 * Base of all multiplexer frames: subclasses pass their channel id and type number to the
 * constructor and override writeContent and parseContent for their payload. write builds the
 * header and payload in memory and passes the whole frame to the stream at once. parse reads only
 * the payload, so the caller must read the two header bytes first and pick the subclass by type.
 * Both methods turn any IOException into a ConnectionException with code -5.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A frame on the multiplexed stream: [channel id:1][frame type:1][payload]. write sends the whole
 * frame, parse reads only the payload, the reader having read the two header bytes already.
 * Integers are big-endian; strings and byte arrays may be null.
 */
public abstract class Frame
{
    private final byte channelId;
    private final byte frameType;

    protected Frame(byte channelId, int frameType)
    {
        this.channelId = channelId;
        // Stored as a single byte; the type numbers used by the frame classes here, 0 to 12, fit.
        this.frameType = (byte) frameType;
    }

    public byte getChannelId()
    {
        return channelId;
    }

    public byte getFrameType()
    {
        return frameType;
    }

    public void write(OutputStream out) throws ConnectionException
    {
        try
        {
            // Buffering first means the frame's bytes reach out in one writeTo call rather than
            // one write per field, and a failure while building the payload writes nothing to out.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(buffer);
            data.writeByte(channelId);
            data.writeByte(frameType);
            writeContent(data);
            buffer.writeTo(out);
        }
        catch (IOException e)
        {
            throw new ConnectionException(-5, e.getMessage());
        }
    }

    public void parse(InputStream in) throws ConnectionException
    {
        try
        {
            parseContent(new DataInputStream(in));
        }
        catch (IOException e)
        {
            throw new ConnectionException(-5, e.getMessage());
        }
    }

    /**
     * Frames without payload keep these empty.
     */
    protected void writeContent(DataOutputStream out) throws IOException
    {
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
    }

    protected static void writeString(DataOutputStream out, String s) throws IOException
    {
        // A boolean flag comes before the text: null becomes a single false byte, while "ab"
        // becomes a true byte, a two-byte length 2, then the two characters.
        out.writeBoolean(s != null);
        if (s != null)
        {
            out.writeUTF(s);
        }
    }

    protected static String readString(DataInputStream in) throws IOException
    {
        return in.readBoolean() ? in.readUTF() : null;
    }

    /**
     * Length -1 stands for null.
     */
    protected static void writeBytes(DataOutputStream out, byte[] b, int off, int len) throws IOException
    {
        out.writeInt(b != null ? len : -1);
        if (b != null)
        {
            out.write(b, off, len);
        }
    }

    protected static byte[] readBytes(DataInputStream in) throws IOException
    {
        int len = in.readInt();
        if (len < 0)
        {
            return null;
        }
        byte[] b = new byte[len];
        // readFully blocks until all len bytes arrive and throws EOFException if the stream ends
        // first, which parse reports as code -5.
        in.readFully(b);
        return b;
    }
}
