/*
 * Returns only an int status for a delete; its stream form is the version byte followed by that
 * int, with no superclass data.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DeleteResultDTO extends CheckResultDTO {
    private static final long serialVersionUID = 3084908304064981681L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;

    public DeleteResultDTO() {

    }

    public DeleteResultDTO(int statusCode) {
        this.statusCode = statusCode;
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

        // The version byte is checked before the int is read, matching the order writeExternal
        // uses.
        statusCode = in.readInt();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
    }

}
