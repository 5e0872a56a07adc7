/*
 * Holds the type and name common to project resources and serializes them as the version byte
 * followed by both strings in writeUTF form. Subclasses call these methods first and then append
 * their own fields, so this order fixes the start of each subclass's stream.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A resource of a project, named and typed; the subclasses carry its content.
 */
public abstract class ResourceDTO extends CheckResultDTO {

    private static final long serialVersionUID = 3518377745474335062L;

    private static final byte DTO_VERSION = 1;

    private String type;

    private String name;

    public ResourceDTO() {
    }

    public ResourceDTO(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Mirrors writeExternal exactly: version byte, type, then name.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        type = in.readUTF();
        name = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeUTF(type);
        out.writeUTF(name);
    }
}
