/*
 * Pairs an id with its localized text and moves both across an object stream as a version byte
 * followed by two UTF strings.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class LocalizedEntityDTO extends CheckResultDTO {
    
    private static final long serialVersionUID = -141004955011510772L;
    
    private static final byte DTO_VERSION = 1;
    
    private String id;
    
    private String localizedString;
    
    public LocalizedEntityDTO() {
    }

    public LocalizedEntityDTO(String id, String localizedString) {
        this.id = id;
        this.localizedString = localizedString;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public String getLocalizedString() {
        return this.localizedString;
    }
    
    public void setLocalizedString(String localizedString) {
        this.localizedString = localizedString;
    }

    /**
     * Reads the version byte and passes it to checkVersion, then reads the id and the text in the
     * same order writeExternal emits them.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        id = in.readUTF();
        localizedString = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        // Both strings go through writeUTF, so each must be set and is bounded by the 65535-byte
        // modified UTF-8 length that DataOutput allows.
        out.writeUTF(id);
        out.writeUTF(localizedString);
    }
}
