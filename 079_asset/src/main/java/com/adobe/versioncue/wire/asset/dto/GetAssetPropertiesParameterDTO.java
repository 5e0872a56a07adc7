/*
 * Asks for the properties of one asset and adds no fields of its own. Its stream form is just its
 * version byte followed by ContainsAssetDTO's data, and calculateNearlyUsedPackages returns the
 * superclass result.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetAssetPropertiesParameterDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -5795144148593883838L;

    private static final byte DTO_VERSION = 1;

    public GetAssetPropertiesParameterDTO() {

    }

    public GetAssetPropertiesParameterDTO(AssetDTO assetDTO) {
        // Passes null for the custom parameters.
        this(assetDTO, null);
    }

    public GetAssetPropertiesParameterDTO(AssetDTO assetDTO,
            CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
    }

    @Override
    public long calculateNearlyUsedPackages() {
        return super.calculateNearlyUsedPackages();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());

        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
    }

}
