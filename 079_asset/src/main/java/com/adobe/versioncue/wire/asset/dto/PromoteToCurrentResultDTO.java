/*
 * Result of promoting a version to current: an int status and the resulting asset item.
 * writeExternal sends a version byte, then the status, then the item as an object. readExternal
 * checks the version and reads the two fields back in that order, so a null item passes through
 * unchanged.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class PromoteToCurrentResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = -7340909851569669369L;

    private static final byte DTO_VERSION = 1;

    /**
     * A plain int with no range check; IStatusCodes lists asset status values such as STATUS_OK
     * (0).
     */
    private int status;

    private AssetResultItemDTO assetResultItemDTO;

    public PromoteToCurrentResultDTO() {

    }

    /**
     * The parameter named staus sets the status field.
     */
    public PromoteToCurrentResultDTO(int staus, AssetResultItemDTO assetResultItemDTO) {
        this.status = staus;
        this.assetResultItemDTO = assetResultItemDTO;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the assetResultItemDTO
     */
    public AssetResultItemDTO getAssetResultItemDTO() {
        return assetResultItemDTO;
    }

    /**
     * @param assetResultItemDTO the assetResultItemDTO to set
     */
    public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
        this.assetResultItemDTO = assetResultItemDTO;
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());

        this.status = in.readInt();
        this.assetResultItemDTO = (AssetResultItemDTO) in.readObject();
    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);
        out.writeInt(status);
        // Written with writeObject, so a null item is allowed and reads back as null.
        out.writeObject(assetResultItemDTO);

    }

}
