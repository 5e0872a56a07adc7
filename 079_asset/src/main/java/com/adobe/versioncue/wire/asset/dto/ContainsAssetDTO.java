/*
 * Abstract base for requests that name one asset: it keeps an AssetDTO, passes custom parameters
 * on to AbstractParameter, and gives subclasses a baseline package estimate of one. Its
 * writeExternal writes its own version byte, the AbstractParameter data and then the asset.
 * Subclasses that call super therefore place that whole block right after their own version byte.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.MonitorableParameterField;
import com.adobe.versioncue.wire.base.dto.AbstractParameter;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class ContainsAssetDTO extends AbstractParameter {
     
    private static final long serialVersionUID = 2583456895797939123L;
    private static final byte DTO_VERSION = 1;

    @MonitorableParameterField 
    private AssetDTO assetDTO; 
    
    public ContainsAssetDTO() {
    } 
    
    /**
     * Uses the no-argument AbstractParameter constructor, so no custom parameters are set.
     */
    public ContainsAssetDTO(AssetDTO assetDTO) {
        this.assetDTO = assetDTO;
    }

    public ContainsAssetDTO(AssetDTO assetDTO, CustomParameterDTO customParameterDTO) {
        super(customParameterDTO);
        this.assetDTO = assetDTO;
    }
    
    public AssetDTO getAssetDTO() {     
        return assetDTO;
    }

    public void setAssetDTO(AssetDTO assetDTO) {
        this.assetDTO = assetDTO;
    }    
    
    @Override
    public long calculateNearlyUsedPackages() {
        return 1L;
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the same order that writeExternal writes: version, parent data, then the asset.
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        assetDTO = (AssetDTO) in.readObject();
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        
        super.writeExternal(out);
        out.writeObject(assetDTO);
    }
     
    @Override
    public String toString() {

        StringBuilder buf = new StringBuilder(128);
        // A null asset prints as asset=null.
        buf.append("asset=" + assetDTO);
        return buf.toString();
    }
}
