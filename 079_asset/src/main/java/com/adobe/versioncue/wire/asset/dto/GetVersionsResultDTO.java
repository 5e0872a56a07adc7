/*
 * Returns the versions of an asset as an array of result items together with a status code. The
 * stream form is the version byte, the status int, then the array as one object. Its constructor
 * leaves the superclass call implicit, which Java inserts anyway.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetVersionsResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = 229643708056540831L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;
    private AssetResultItemDTO[] items;

    public GetVersionsResultDTO() {

    }

    public GetVersionsResultDTO(AssetResultItemDTO[] items, int statusCode) {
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
        // The whole array, null or empty included, comes back from one readObject call.
        items = (AssetResultItemDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
        out.writeObject(items);
    }

}
