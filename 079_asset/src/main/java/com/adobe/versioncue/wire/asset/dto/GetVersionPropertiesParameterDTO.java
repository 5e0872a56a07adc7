/*
 * Asks for the properties of one numbered version of an asset. It writes its version byte, the
 * superclass data and the version number as an int, and reads them back in that order.
 * calculateNearlyUsedPackages returns the superclass result unchanged.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetVersionPropertiesParameterDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -5795144148593883839L;

    private static final byte DTO_VERSION = 1;

    /**
     * Travels as a 4-byte int with no range check, so zero or negative values pass through
     * unchanged.
     */
    private int versionNumber;

    public GetVersionPropertiesParameterDTO() {

    }

    public GetVersionPropertiesParameterDTO(AssetDTO assetDTO, int versionNumber) {
        // Passes null for the custom parameters.
        this(assetDTO, versionNumber, null);
    }

    public GetVersionPropertiesParameterDTO(AssetDTO assetDTO,
            int versionNumber, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.versionNumber = versionNumber;
    }

    public int getVersionNumber() {
        return versionNumber;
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
        versionNumber = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
        out.writeInt(versionNumber);
    }

}
