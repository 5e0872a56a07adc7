/*
 * Adds an optional version number to the asset request of ContainsAssetDTO. Unlike the int fields
 * of the sibling requests, the number is boxed and sent with writeObject. A null value therefore
 * survives the round trip: writing null and reading it back yields null again.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Request for the preview thumbnail of a version of an asset; a null version number
 * stands for the current version.
 */
public class GetPreviewThumbnailParameterDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = 3691162198968420088L;

    private static final byte DTO_VERSION = 1;

    private Integer versionNumber;

    public GetPreviewThumbnailParameterDTO() {
    }

    public GetPreviewThumbnailParameterDTO(AssetDTO assetDTO, Integer versionNumber, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.versionNumber = versionNumber;
    }

    public Integer getVersionNumber() {
        return versionNumber;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // This cast must match the writeObject call in writeExternal; anything in the stream other
        // than an Integer or null fails here with ClassCastException.
        versionNumber = (Integer) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeObject(versionNumber);
    }
}
