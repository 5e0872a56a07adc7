package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Parameters for reading a chunk from an open file handle.
 *
 */
public class ReadParameterDTO extends CheckParameterDTO
{
    private static final long serialVersionUID = 317857767284260955L;
    private static final byte DTO_VERSION = 1;
    private int handle;
    /**
     * The offset is a long, so a read can start past the 2^31-1 bytes an int reaches. len stays an
     * int, which caps one chunk at that size.
     */
    private long off;
    private int len;

    // Constructors
    /** Creates a new instance of ReadParameterDTO.
     *
     */
    public ReadParameterDTO()
    {
    }

    /** Creates a new instance of ReadParameterDTO.
     *
     * @param handle the file handle to read from
     * @param off the offset to start reading at
     * @param len the number of bytes to read
     */
    public ReadParameterDTO(final int handle, final long off, final int len)
    {
        this.handle = handle;
        this.off = off;
        this.len = len;
    }

    // Accessors
    public int getLen()
    {
        return this.len;
    }

    public void setLen(final int len)
    {
        this.len = len;
    }

    public long getOff()
    {
        return this.off;
    }

    public void setOff(final long off)
    {
        this.off = off;
    }

    public int getHandle()
    {
        return this.handle;
    }

    public void setHandle(final int handle)
    {
        this.handle = handle;
    }

    /**
     *@see CheckParameterDTO#calculateNearlyUsedPackages
     */
    @Override
    public long calculateNearlyUsedPackages()
    {
        return 1;
    }

    /**
     *@see CheckParameterDTO#preSerialization
     */
    @Override
    public boolean preSerialization()
    {
        return true;
    }

    /**
     *@see CheckParameterDTO#postSerialization
     */
    @Override
    public void postSerialization()
    {
    }

    @Override
    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        this.handle = in.readInt();
        this.off = in.readLong();
        this.len = in.readInt();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // The layout is a version byte, handle int, offset long and length int: 1+4+8+4 = 17
        // bytes. readExternal reads them in this order. Because off and len differ in size,
        // reordering them on one side alone misreads both.
        out.writeByte(DTO_VERSION);
        out.writeInt(this.handle);
        out.writeLong(this.off);
        out.writeInt(this.len);
    }
}
