/*
 * Request to delete the asset held by the ContainsAssetDTO base, with a flag for ignoring locks.
 * Its wire form is a version byte, then the base class's fields, then the flag as one boolean.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DeleteDTO extends ContainsAssetDTO
{
    private static final long serialVersionUID = -7213890160414571531L;
    private static final byte DTO_VERSION = 1;
    private boolean ignoreLocks;

    public DeleteDTO()
    {
    }

    public DeleteDTO(AssetDTO assetDTO, boolean ignoreLocks)
    {
        // Without custom parameters, the three-argument constructor receives null for them.
        this(assetDTO, ignoreLocks, null);
    }

    public DeleteDTO(AssetDTO assetDTO, boolean ignoreLocks, CustomParameterDTO customParameterDTO)
    {
        super(assetDTO, customParameterDTO);
        this.ignoreLocks = ignoreLocks;
    }

    public void setIgnoreLocks(boolean ignoreLocks)
    {
        this.ignoreLocks = ignoreLocks;
    }

    public boolean isIgnoreLocks()
    {
        return this.ignoreLocks;
    }

    public long calculateNearlyUsedPackages()
    {
        return super.calculateNearlyUsedPackages();
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // The version byte is checked before the base class reads its part, in the order
        // writeExternal produces; reading the flag earlier would misalign the stream.
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.ignoreLocks = in.readBoolean();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeBoolean(this.ignoreLocks);
    }
}
