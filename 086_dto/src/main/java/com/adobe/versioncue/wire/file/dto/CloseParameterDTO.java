package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Parameters for closing an open file handle.
 *
 */
public class CloseParameterDTO extends CheckParameterDTO
{
    /**
     * Changing this value stops Java serialization from accepting streams written with the old
     * one.
     */
    private static final long serialVersionUID = 4836427727317410042L;
    private static final byte DTO_VERSION = 1;
    private int handle;

    /** Creates a new instance of CloseParameterDTO.
     *
     */
    public CloseParameterDTO()
    {
    }

    /** Creates a new instance of CloseParameterDTO.
     *
     * @param handle the file handle to close
     */
    public CloseParameterDTO(final int handle)
    {
        this.handle = handle;
    }

    public int getHandle()
    {
        return this.handle;
    }

    public void setHandle(final int fileHandle)
    {
        this.handle = fileHandle;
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

    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        // The version byte is read first, so checkVersion can reject a payload in another layout
        // before any field is read.
        checkVersion(DTO_VERSION, in.readByte());
        this.handle = in.readInt();
    }

    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // The layout is one version byte, then a 4-byte handle: 5 bytes in all. readExternal must
        // read the same fields in the same order, and DTO_VERSION must change when the layout
        // does.
        out.writeByte(DTO_VERSION);
        out.writeInt(this.handle);
    }
}
