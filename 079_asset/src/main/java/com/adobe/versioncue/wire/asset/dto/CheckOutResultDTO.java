/*
 * Holds a check-out result: a status code and an array of result items, which is null when built
 * from the status-only constructor. Serialization writes a version byte, the status, then the
 * whole array as one object, and reading follows the same order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CheckOutResultDTO extends CheckResultDTO {

    private static final long    serialVersionUID = -1490984638993631324L;
    private static final byte    DTO_VERSION      = 1;

    private int                  statusCode;

    private AssetResultItemDTO[] assetResultItemDTOs;

    public CheckOutResultDTO() {
    }

    public CheckOutResultDTO(int statusCode) {
        this(statusCode, null);
    }

    public CheckOutResultDTO(int statusCode, AssetResultItemDTO[] assetResultItemDTOs) {
        this.statusCode = statusCode;
        this.assetResultItemDTOs = assetResultItemDTOs;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements are visible in
     * this object.
     */
    public AssetResultItemDTO[] getAssetResultItemDTO() {
        return assetResultItemDTOs;
    }

    public void setAssetResultItemDTO(AssetResultItemDTO[] assetResultItemDTOs) {
        this.assetResultItemDTOs = assetResultItemDTOs;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        statusCode = in.readInt();
        // The array is read as a single object and cast to AssetResultItemDTO[]; a null array that
        // was written comes back as null.
        assetResultItemDTOs = (AssetResultItemDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeInt(statusCode);
        out.writeObject(assetResultItemDTOs);
    }
}
