// Stand-in for the maker's native message channel library (not served): a value of raw bytes.
package com.adobe.versioncue.nativecomm.msg;

import java.nio.ByteBuffer;

public final class NCData extends NCType
{
    private final ByteBuffer data;

    public NCData(byte[] data)
    {
        this.data = ByteBuffer.wrap(data);
    }

    public NCData(ByteBuffer data)
    {
        this.data = data;
    }

    /** The bytes, in a buffer of their own position and limit. */
    public ByteBuffer buffer()
    {
        return data.duplicate();
    }

    public byte[] bytes()
    {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        return bytes;
    }

    @Override
    public int getType()
    {
        return TYPE_DATA;
    }

    @Override
    public String toString()
    {
        return "<" + data.remaining() + " bytes>";
    }
}
