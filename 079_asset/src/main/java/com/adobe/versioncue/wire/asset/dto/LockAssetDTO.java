/*
 * Names one asset to lock, with an optional custom parameter, and adds no fields to
 * ContainsAssetDTO. On the wire it writes its own version byte and then the parent's fields, and
 * it reads them back in that same order. The one-argument constructor passes a null custom
 * parameter.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class LockAssetDTO extends ContainsAssetDTO {
	
	private static final long serialVersionUID = 6248460512736873827L;
	
	private static final byte DTO_VERSION = 1;
	
	public LockAssetDTO() {
		super();
	}
	
	public LockAssetDTO(AssetDTO assetDTO) {
		this(assetDTO, null);
	}
	
	public LockAssetDTO(AssetDTO assetDTO, CustomParameterDTO customParameterDTO) {
		super(assetDTO, customParameterDTO);
	}
	
	/**
	 * For internal use only.
	 */
	@Override
    public long calculateNearlyUsedPackages() {
        // Adds nothing of its own, so the count is exactly the parent's.
        return super.calculateNearlyUsedPackages();
    }

	/**
	 * For internal use only.
	 */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	
    	checkVersion(DTO_VERSION, in.readByte());
    	super.readExternal(in);
    }
    
    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    	out.writeByte(DTO_VERSION);
    	super.writeExternal(out);
    }

}
