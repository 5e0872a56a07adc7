/*
 * Result of a mount call: a status code, the projects found as asset items, and a server UUID
 * string. writeExternal sends a version byte, the status, the project array as one object and the
 * UUID with writeUTF. readExternal checks the version and reads the same three fields in that
 * order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MountResultDTO extends CheckResultDTO {

    private static final long serialVersionUID = -6011787834205875095L;

    private static final byte DTO_VERSION = 1;

    private int statusCode;

    /**
     * Written whole with writeObject, so both null and an empty array round-trip unchanged.
     */
    private AssetResultItemDTO[] projects;

    private String serverUUID;

    public MountResultDTO() {
        // Default constructor for serialization
    }

    public MountResultDTO(int statusCode, String serverUUID, AssetResultItemDTO[] projects) {
        this.statusCode = statusCode;
        this.serverUUID = serverUUID;
        this.projects = projects;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setProjects(AssetResultItemDTO[] projects) {
        this.projects = projects;
    }

    public AssetResultItemDTO[] getProjects() {
        return projects;
    }

    public void setServerUUID(String serverUUID) {
        this.serverUUID = serverUUID;
    }

    public String getServerUUID() {
        return this.serverUUID;
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());

        this.statusCode = in.readInt();
        this.projects = (AssetResultItemDTO[]) in.readObject();
        this.serverUUID = in.readUTF();

    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);

        out.writeInt(statusCode);
        out.writeObject(projects);
        // writeUTF needs a non-null UUID, and the no-argument constructor leaves it null until
        // setServerUUID is called.
        out.writeUTF(this.serverUUID);

    }

}
