/*
 * Asks for one asset with a chosen set of sections, adding a sections int after the
 * ContainsAssetDTO fields on the stream. Writing and reading both go version byte, superclass
 * fields, sections, so the two methods must change together.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Request for one asset; sections is a bit mask of ISectionsTypes constants.
 */
public class GetDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = 2088452442651338350L;

    private static final byte DTO_VERSION = 1;

    private int sections;

    public GetDTO() {
    }

    /**
     * Passes a null custom parameter, so this builds the same object as the three-argument
     * constructor called with null.
     */
    public GetDTO(AssetDTO assetDTO, int sections) {
        this(assetDTO, sections, null);
    }

    public GetDTO(AssetDTO assetDTO, int sections, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.sections = sections;
    }

    public int getSections() {
        return sections;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        sections = in.readInt();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(sections);
    }
}
