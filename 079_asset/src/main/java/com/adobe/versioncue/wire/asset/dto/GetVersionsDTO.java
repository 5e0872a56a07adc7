/*
 * Asks for the versions of an asset at a level of detail given as flags, which are appended as an
 * int after the ContainsAssetDTO fields. Writing and reading both run version byte, superclass
 * fields, flags.
 */
package com.adobe.versioncue.wire.asset.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Request for the versions of an asset; lodFlags chooses the level of detail.
 */
public class GetVersionsDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = 3258498773874573141L;

    private static final byte DTO_VERSION = 1;

    private int lodFlags;

    public GetVersionsDTO() {
    }

    public GetVersionsDTO(AssetDTO assetDTO, int lodFlags) {
        // Uses the one-argument ContainsAssetDTO constructor, so this class sets no custom
        // parameter object.
        super(assetDTO);
        this.lodFlags = lodFlags;
    }

    public int getLodFlags() {
        return lodFlags;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        lodFlags = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(lodFlags);
    }
}
