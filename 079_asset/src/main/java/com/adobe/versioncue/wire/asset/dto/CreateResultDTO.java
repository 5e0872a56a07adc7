/*
 * Holds the outcome of a create call: a status code and the result item for the created asset. The
 * stream form is a version byte, the int status, then the item written as one object. Neither
 * method calls the superclass's readExternal or writeExternal, so only these fields travel.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CreateResultDTO extends CheckResultDTO {
    private static final long serialVersionUID = 653243374766633789L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;
    private AssetResultItemDTO assetResultItemDTO;

    public CreateResultDTO() {

    }

    public CreateResultDTO(int statusCode,
            AssetResultItemDTO assetResultItemDTO) {
        super();
        this.statusCode = statusCode;
        this.assetResultItemDTO = assetResultItemDTO;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public AssetResultItemDTO getAssetResultItemDTO() {
        return assetResultItemDTO;
    }

    public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
        this.assetResultItemDTO = assetResultItemDTO;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());

        statusCode = in.readInt();
        // readObject returns null when null was written; the cast accepts it and the field stays
        // null.
        assetResultItemDTO = (AssetResultItemDTO) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
        out.writeObject(assetResultItemDTO);
    }
}
