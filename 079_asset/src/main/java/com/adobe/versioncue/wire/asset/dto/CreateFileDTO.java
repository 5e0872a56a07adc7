/*
 * Requests creating a file with a given name inside a destination, with an int type passed to
 * CreateDTO, a lock token and a client id. The five-argument constructor delegates with a null
 * CustomParameterDTO. writeExternal writes its version byte, the CreateDTO data, then destination,
 * name, lock token and client id, and readExternal must read them in exactly that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CreateFileDTO extends CreateDTO {

    private static final long serialVersionUID = -3763075578865212379L;
    private static final byte DTO_VERSION = 1;

    private String                   name;
    private LockTokenDTO lockTokenDTO;
    private AssetDTO                 destination;
    private String                   clientId;

    public CreateFileDTO() {
    }  
    
    
    public CreateFileDTO(AssetDTO destination, String name, int type,
            LockTokenDTO lockTokenDTO, String clientId) {     
        this(destination, name, type, lockTokenDTO, clientId, null);       
    }    

    
    public CreateFileDTO(AssetDTO destination, String name, int type,
            LockTokenDTO lockTokenDTO, String clientId, CustomParameterDTO customParameterDTO) {

        // type and the custom parameters are handed to CreateDTO rather than kept in this class.
        super(type, customParameterDTO);
        
        this.destination = destination;
        this.name = name;
        this.lockTokenDTO = lockTokenDTO;
        this.clientId = clientId;
    }   
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LockTokenDTO getLockTokenDTO() {
        return lockTokenDTO;
    }

    public void setLockTokenDTO(LockTokenDTO lockTokenDTO) {
        this.lockTokenDTO = lockTokenDTO;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public AssetDTO getDestination() {
        return destination;
    }

    public void setDestination(AssetDTO destination) {
        this.destination = destination;
    }

    /**
     * Returns one package outright instead of asking CreateDTO.
     */
    @Override
    public long calculateNearlyUsedPackages() {
        return 1L;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        destination = (AssetDTO) in.readObject();
        // name and clientId use readUTF and writeUTF, which carry no null, so both must be set
        // before writing; destination and the lock token go through readObject and writeObject and
        // may be null.
        name = in.readUTF();
        lockTokenDTO = (LockTokenDTO) in.readObject();
        clientId = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeObject(destination);
        out.writeUTF(name);
        out.writeObject(lockTokenDTO);
        out.writeUTF(clientId);
    }

}
