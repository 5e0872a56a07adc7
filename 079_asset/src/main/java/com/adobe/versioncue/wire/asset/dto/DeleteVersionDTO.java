/*
 * Names one version of an asset to delete, on top of the asset and custom parameters that
 * ContainsAssetDTO holds. The stream layout is the version byte, the superclass fields, then the
 * version number as a four-byte int, and readExternal reads them in exactly that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Request to delete one version of an asset.
 */
public class DeleteVersionDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = 51320282205159478L;

    private static final byte DTO_VERSION = 1;

    /**
     * There is no range check here: any int, including 0 or a negative value, is written and read
     * back unchanged.
     */
    private int versionNumber;

    public DeleteVersionDTO() {
    }

    public DeleteVersionDTO(AssetDTO assetDTO, int versionNumber, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.versionNumber = versionNumber;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        versionNumber = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(versionNumber);
    }
}
