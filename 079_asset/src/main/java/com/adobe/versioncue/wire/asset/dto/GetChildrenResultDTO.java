/*
 * Returns the child items found for an asset along with a status code. The stream writes the
 * status before the array even though the constructor takes the array first; readExternal follows
 * the written order, not the constructor's.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetChildrenResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = -7654310444303605974L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;

    private AssetResultItemDTO[] items;

    public GetChildrenResultDTO() {

    }

    public GetChildrenResultDTO(AssetResultItemDTO[] items, int statusCode) {
        super();
        this.items = items;
        this.statusCode = statusCode;
    }

    public AssetResultItemDTO[] getItems() {
        return items;
    }

    public void setItems(AssetResultItemDTO[] items) {
        this.items = items;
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
        // readObject restores the array exactly as written, including null or an empty array.
        items = (AssetResultItemDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
        out.writeObject(items);
    }

}
