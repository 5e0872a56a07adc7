/*
 * Holds deleted items and a status code but refuses stream transfer: readExternal and
 * writeExternal both throw IOException, so any attempt to serialize or deserialize an instance
 * fails. Its only constructor takes both values.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetDeletedResultDTO extends CheckResultDTO {
    
    private static final long serialVersionUID = -7654311444303605974L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;

    private AssetResultItemDTO[] items;

    public GetDeletedResultDTO(AssetResultItemDTO[] items, int statusCode) {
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
        // Throws before reading any byte, so nothing is consumed from the stream.
        throw new IOException("do not serialize this object");
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("do not serialize this object");
    }

}
