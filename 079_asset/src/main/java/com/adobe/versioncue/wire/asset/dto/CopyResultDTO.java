/*
 * Holds the result items and the status code of a copy. Both readExternal and writeExternal throw
 * IOException unconditionally, so an instance can be used in memory but any attempt to pass it
 * through an ObjectOutput or ObjectInput fails.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CopyResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = 664142725020356701L;
    private static final byte DTO_VERSION = 1;
    
    private AssetResultItemDTO[] items;
    private int                  statusCode;

    public CopyResultDTO() {
    }

    public CopyResultDTO(AssetResultItemDTO[] items, int statusCode) {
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

    /**
     * No version byte is read or written; the exception is raised before the stream is touched.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        throw new IOException("do not serialize this object");
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("do not serialize this object");
    }
}
