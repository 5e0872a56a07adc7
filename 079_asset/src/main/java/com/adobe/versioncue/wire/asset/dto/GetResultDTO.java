/*
 * Returns a single result item with a status code. The stream form is the version byte, the int
 * status and then the item as an object, with no superclass data, and readExternal mirrors
 * writeExternal's order. Both fields are marked @MonitorableParameterField.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetResultDTO extends CheckResultDTO {
    private static final long serialVersionUID = -6029271216813961029L;

    private static final byte DTO_VERSION = 1;
    @MonitorableParameterField
    private int statusCode;

    @MonitorableParameterField
    private AssetResultItemDTO assetResultItemDTO;

    /**
     * Leaves the item null and the status 0 until readExternal or the setters fill them.
     */
    public GetResultDTO() {

    }

    public GetResultDTO(AssetResultItemDTO assetResultItemDTO, int statusCode) {
        super();
        this.assetResultItemDTO = assetResultItemDTO;
        this.statusCode = statusCode;
    }

    public AssetResultItemDTO getAssetResultItemDTO() {
        return assetResultItemDTO;
    }

    public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
        this.assetResultItemDTO = assetResultItemDTO;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());

        statusCode = in.readInt();
        // A null item comes back as null; any other class in the stream fails the cast with
        // ClassCastException.
        assetResultItemDTO = (AssetResultItemDTO) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
        out.writeObject(assetResultItemDTO);
    }

}
