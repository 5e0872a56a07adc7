/*
 * Requests a check-out of one asset for a client id, with a flag saying whether an existing lock
 * may be taken over. Its fields are layered over ContainsAssetDTO: writeExternal writes its
 * version byte, the base data, then clientId and stealLock, and readExternal reads the same
 * sequence.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class CheckOutDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -4791928165976058742L;
    private static final byte DTO_VERSION = 1;
    
    private String  clientId;
    private boolean stealLock;

    public CheckOutDTO() {       
    }

    /**
     * Defaults stealLock to true and passes no custom parameters.
     */
    public CheckOutDTO(AssetDTO assetDTO, String clientId) {
        this(assetDTO, clientId, true, null);
    }
    

    public CheckOutDTO(AssetDTO assetDTO, String clientId, boolean stealLock, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);

        this.clientId = clientId;
        this.stealLock = stealLock;
    }
    
    
    /**
     * Adds nothing to the base estimate of one package.
     */
    @Override
    public long calculateNearlyUsedPackages() {        
        return super.calculateNearlyUsedPackages();
    }

    public boolean isStealLock() {
        return stealLock;
    }
    
    public void setStealLock(boolean stealLock) {
        this.stealLock = stealLock;
    }
    
    public String getClientId() {
        return clientId;
    }
    
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override 
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());
        
        super.readExternal(in);
        
        // clientId travels through readUTF and writeUTF, which cannot carry null, so it must be
        // set before the object is written.
        clientId = in.readUTF();
        stealLock = in.readBoolean();
    }   

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);

        super.writeExternal(out);
        out.writeUTF(clientId);
        out.writeBoolean(stealLock);
    }

}
