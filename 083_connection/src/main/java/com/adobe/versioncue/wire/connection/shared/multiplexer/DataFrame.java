/*
 * Frame type 0 keeps a reference to a slice of a caller's byte array rather than copying it, and
 * reads incoming content into a fresh array. getFrameContent turns a slice into an exact array
 * when it is asked for.
 */
package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Type 0: up to 65536 bytes of a channel's stream. ctrl 1 marks the first frame of a request.
 * Payload: [ctrl:1][length:4][bytes].
 */
public class DataFrame extends Frame
{
    private byte ctrl;
    private byte[] content = IConstants.EMPTY;
    private int off;
    private int len;

    public DataFrame(byte channelId)
    {
        super(channelId, 0);
    }

    public DataFrame(byte channelId, byte ctrl, byte[] b, int off, int len)
    {
        this(channelId);
        this.ctrl = ctrl;
        this.content = b;
        this.off = off;
        this.len = len;
    }

    public byte[] getFrameContent()
    {
        // Copies only when the slice is not the whole array. With a 100-byte array, off 10 and len
        // 20, a new 20-byte array is made and off is reset, so later calls return that array
        // without copying again. The default EMPTY content, with off 0 and len 0, is returned as
        // is.
        if (off != 0 || len != content.length)
        {
            byte[] b = new byte[len];
            System.arraycopy(content, off, b, 0, len);
            content = b;
            off = 0;
        }
        return content;
    }

    protected void writeContent(DataOutputStream out) throws IOException
    {
        out.writeByte(ctrl);
        writeBytes(out, content, off, len);
    }

    protected void parseContent(DataInputStream in) throws IOException
    {
        ctrl = in.readByte();
        content = readBytes(in);
        off = 0;
        len = content.length;
    }
}
