/*
 * Holds the asset items touched by a move or copy, plus a status code, in memory only. Both
 * readExternal and writeExternal throw IOException at once, so any attempt to externalize this
 * object fails and none of its fields are sent.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MoveResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = 664142725020356701L;

    private static final byte DTO_VERSION = 1;

    /**
     * Stored as the caller's array; getItems and setItems pass the same reference along without
     * copying.
     */
    private AssetResultItemDTO[] items;

    private int statusCode;

    public MoveResultDTO() {
        super();
    }

    public MoveResultDTO(AssetResultItemDTO[] items, int statusCode) {
        super();
        this.items = items;
        this.statusCode = statusCode;
    }

    /**
     * @return the items
     */
    public AssetResultItemDTO[] getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(AssetResultItemDTO[] items) {
        this.items = items;
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Fails before reading any byte, so a stream holding this type cannot be read past this
        // point.
        throw new IOException("do not serialize this object");
    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("do not serialize this object");
    }

    /**
     * @return the status
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @param status the status to set
     */
    public void setStatusCode(int status) {
        this.statusCode = status;
    }

}
