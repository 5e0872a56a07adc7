/*
 * Requests a named metadata view of an asset. The view name is written as UTF after the version
 * byte and the superclass data, and read back in that order. There is no setter for the view, so
 * it is set only through the constructor or readExternal.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetMetadataViewParameterDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -3444160990400333145L;

    private static final byte DTO_VERSION = 1;

    private String view;

    public GetMetadataViewParameterDTO() {
        super();
    }

    public GetMetadataViewParameterDTO(AssetDTO assetDTO, String view,
            CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.view = view;
    }

    public String getView() {
        return view;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(in.readByte(), DTO_VERSION);

        super.readExternal(in);
        view = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
        // writeUTF throws NullPointerException when view is null, so a view must be given before
        // writing.
        out.writeUTF(view);
    }

}
