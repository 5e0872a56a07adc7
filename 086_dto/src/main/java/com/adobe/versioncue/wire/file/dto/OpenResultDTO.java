/*
 * Carries the reply to an open request: a status code, the server-side file handle, the content
 * size and a modification date, all set through plain setters after the no-argument constructor.
 * writeExternal writes a version byte and then the four fields in a fixed order, and readExternal
 * reads them back in that same order.
 */
package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class OpenResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = -7130721400707609852L;
    /**
     * Paired with the incoming byte in checkVersion before any field is read, so a stream with a
     * different version byte is caught first.
     */
    private static final byte DTO_VERSION = 2;
    /**
     * No constructor sets this, so it starts at 0, which equals IStatusCodes.STATUS_OK.
     */
    private int statusCode;
    /**
     * Holds the handle of the file on the server
     * */
    private int handle;
    private long contentSize;
    private long modificationDate;

    public void setStatusCode(final int code)
    {
        this.statusCode = code;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public int getHandle()
    {
        return this.handle;
    }

    public void setHandle(final int handle)
    {
        this.handle = handle;
    }

    public long getContentSize()
    {
        return this.contentSize;
    }

    public void setContentSize(final long contentSize)
    {
        this.contentSize = contentSize;
    }

    public long getModificationDate()
    {
        return this.modificationDate;
    }

    public void setModificationDate(final long timestampMS)
    {
        this.modificationDate = timestampMS;
    }

    @Override
    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        // Must mirror writeExternal field for field: int, int, long, long, 24 bytes of primitive
        // data after the version byte.
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
        this.handle = in.readInt();
        this.contentSize = in.readLong();
        this.modificationDate = in.readLong();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
        out.writeInt(this.handle);
        out.writeLong(this.contentSize);
        out.writeLong(this.modificationDate);
    }
}
