/*
 * Reply to a delete request that carries only an integer status code. On the wire it is a version
 * byte followed by the code as a four-byte int.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DeleteResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = 6120802491511982744L;
    private static final byte DTO_VERSION = 1;
    private int statusCode;

    /**
     * Leaves the code at 0 until a setter or readExternal fills it in.
     */
    public DeleteResultDTO()
    {
    }

    public DeleteResultDTO(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
    }
}
