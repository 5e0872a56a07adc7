/*
 * Carries the reply to a read request: a status code and the chunk of file data as a ByteBuffer.
 * writeExternal writes a version byte, the status and then the buffer through
 * ByteBufferExternalizer, and readExternal reads them back in the same order.
 */
package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

public class ReadResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = -3755600761252358284L;
    private static final byte DTO_VERSION = 1;
    private int statusCode; // see IStatusCodes
    private ByteBuffer data;

    public ReadResultDTO()
    {
        // A fresh instance reports success with no data until setData is called.
        this(IStatusCodes.STATUS_OK, null);
    }

    public ReadResultDTO(final int statusCode, final ByteBuffer data)
    {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public void setStatusCode(final int status)
    {
        this.statusCode = status;
    }

    /**
     * Hands out the stored buffer reference itself, so callers share its position and limit.
     */
    public ByteBuffer getData()
    {
        return this.data;
    }

    public void setData(final ByteBuffer data)
    {
        this.data = data;
    }

    @Override
    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
        // The status int must be read before the buffer, matching the order used in writeExternal.
        this.data = ByteBufferExternalizer.readByteBuffer(in);
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
        ByteBufferExternalizer.writeByteBuffer(out, this.data);
    }
}
