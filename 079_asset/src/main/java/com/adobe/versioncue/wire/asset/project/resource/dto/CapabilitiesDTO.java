/*
 * Carries an id together with a set of method names, and writes them to and reads them from an
 * object stream behind a leading version byte.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Set;

public class CapabilitiesDTO extends CheckResultDTO {
    
    private static final long serialVersionUID = -2987057685629323400L;
    
    private static final byte DTO_VERSION = 1;

    private String id;
    
    private Set<String> supportedMethods;

    public CapabilitiesDTO() {
    }
    
    public CapabilitiesDTO(String id, Set<String> supportedMethods) {
        this.id = id;
        this.supportedMethods = supportedMethods;
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Set<String> getSupportedMethods() {
        return this.supportedMethods;
    }

    public void setSupportedMethods(Set<String> supportedMethods) {
        this.supportedMethods = supportedMethods;
    }

    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The version byte comes first and is handed with DTO_VERSION to checkVersion before any
        // field is read, and the reads after it must mirror the order writeExternal uses.
        checkVersion(DTO_VERSION, in.readByte());
        id = in.readUTF();
        supportedMethods = (Set<String>) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        // The id goes through writeUTF and so has to be set before writing, while the set goes
        // through writeObject, which also carries null.
        out.writeUTF(id);
        out.writeObject(supportedMethods);
    }
}
