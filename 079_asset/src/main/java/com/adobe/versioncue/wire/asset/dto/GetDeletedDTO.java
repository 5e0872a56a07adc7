/*
 * Asks for the deleted assets under an asset and carries the depth after the ContainsAssetDTO
 * fields. writeExternal emits the version byte, the superclass fields and the depth int, and
 * readExternal consumes them in that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Request for the deleted assets below an asset, down to the given depth.
 */
public class GetDeletedDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -6667770931565106180L;

    private static final byte DTO_VERSION = 1;

    /**
     * Passed through unchecked: whatever int the caller gives, such as 0 or -1, is written and
     * read back as is.
     */
    private int depth;

    public GetDeletedDTO() {
    }

    public GetDeletedDTO(AssetDTO assetDTO, int depth, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        depth = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(depth);
    }
}
