/*
 * Reply to a rename request holding a status code and the renamed project as an
 * AssetResultItemDTO. Its wire form is a version byte, then the code as an int, then the project
 * object, which may be null.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RenameResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = 831681715962141622L;
    private static final byte DTO_VERSION = 1;
    private int statusCode;
    /**
     * Null after the no-argument constructor; writeObject and readObject carry a null value
     * through unchanged.
     */
    private AssetResultItemDTO project;

    public RenameResultDTO()
    {
    }

    public RenameResultDTO(int statusCode, AssetResultItemDTO project)
    {
        this.statusCode = statusCode;
        this.project = project;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public void setProject(AssetResultItemDTO project)
    {
        this.project = project;
    }

    public AssetResultItemDTO getProject()
    {
        return this.project;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
        this.project = ((AssetResultItemDTO) in.readObject());
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
        out.writeObject(this.project);
    }
}
