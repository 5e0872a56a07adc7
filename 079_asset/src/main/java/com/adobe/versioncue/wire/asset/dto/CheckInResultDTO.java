/*
 * Holds the answer to a check-in: an int status code and one AssetResultItemDTO. It serializes a
 * version byte, then the status, then the item, and readExternal reads them back in that order.
 * Neither method calls the CheckResultDTO superclass, so only these three values travel.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CheckInResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = -1628103404262954222L;
    private static final byte DTO_VERSION = 1;
    
    private int statusCode;
    private AssetResultItemDTO assetResultItemDTO;
    
    public CheckInResultDTO() {
    }
    
    public CheckInResultDTO(int statusCode, AssetResultItemDTO assetResultItemDTO) {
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

    /**
     * The version is checked first because writeExternal writes it first; the item comes back
     * through readObject and a cast, so a null that was written is read back as null.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        statusCode = in.readInt();
        assetResultItemDTO = (AssetResultItemDTO) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeInt(statusCode);
        out.writeObject(assetResultItemDTO);
    }
}
