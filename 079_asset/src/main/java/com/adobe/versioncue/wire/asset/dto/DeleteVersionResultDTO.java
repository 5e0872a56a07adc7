/*
 * Returns an overall status plus an array of result items for deleting a version. The array
 * travels as a single object, so its length and elements, or a null, are restored by one
 * readObject call. The stream holds the version byte, the status int, then the array.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DeleteVersionResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = 8516375705805054098L;

    private static final byte DTO_VERSION = 1;

    private int status;

    private AssetResultItemDTO[] assetResultItemDTOs;

    public DeleteVersionResultDTO() {
        super();
    }

    public DeleteVersionResultDTO(int status,
            AssetResultItemDTO[] assetResultItemDTOs) {
        super();
        this.status = status;
        this.assetResultItemDTOs = assetResultItemDTOs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public AssetResultItemDTO[] getAssetResultItemDTOs() {
        return assetResultItemDTOs;
    }

    /**
     * Replaces the whole array that getAssetResultItemDTOs returns; the reference is stored as
     * given.
     */
    public void setAssetResultItemDTO(AssetResultItemDTO[] assetResultItemDTOs) {
        this.assetResultItemDTOs = assetResultItemDTOs;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());

        status = in.readInt();
        // The cast fails with ClassCastException if the stream holds anything other than an
        // AssetResultItemDTO array or null.
        assetResultItemDTOs = (AssetResultItemDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(status);
        out.writeObject(assetResultItemDTOs);

    }
}
