/*
 * Request to rename the project identified by the asset in the ContainsAssetDTO base. Its wire
 * form is a version byte, then the base class's fields, then the new name in modified UTF-8.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RenameDTO extends ContainsAssetDTO
{
    private static final long serialVersionUID = -6448302799741354476L;
    private static final byte DTO_VERSION = 1;
    /**
     * Written with writeUTF, so it must be non-null and encode to at most 65535 bytes when the
     * object is serialized.
     */
    private String newProjectName;

    public RenameDTO()
    {
    }

    public RenameDTO(AssetDTO assetDTO, String newProjectName)
    {
        // Passes null as the custom parameters.
        this(assetDTO, newProjectName, null);
    }

    public RenameDTO(AssetDTO assetDTO, String newProjectName, CustomParameterDTO customParameterDTO)
    {
        super(assetDTO, customParameterDTO);
        this.newProjectName = newProjectName;
    }

    public String getNewProjectName()
    {
        return this.newProjectName;
    }

    public void setNewProjectName(String newProjectName)
    {
        this.newProjectName = newProjectName;
    }

    public long calculateNearlyUsedPackages()
    {
        return super.calculateNearlyUsedPackages();
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.newProjectName = in.readUTF();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeUTF(this.newProjectName);
    }
}
