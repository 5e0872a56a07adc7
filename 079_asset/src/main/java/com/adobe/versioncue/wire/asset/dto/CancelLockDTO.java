/*
 * Carries the asset whose lock is to be cancelled, with an optional custom parameter, and adds no
 * fields of its own beyond what ContainsAssetDTO holds.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DTO used for cancelling the lock of an asset.
 */
public class CancelLockDTO extends ContainsAssetDTO {
	private static final long serialVersionUID = 2101670369246986917L;
	//
	// Keep the version # updated if you add / remove any member variables !!!
	//
	private static final byte DTO_VERSION = 1;

	public CancelLockDTO() {
	}

	public CancelLockDTO(AssetDTO assetDTO) {
		super(assetDTO);
	}

	public CancelLockDTO(AssetDTO assetDTO, CustomParameterDTO customParameterDTO) {
		super(assetDTO, customParameterDTO);
	}

	/**
	 * Delegates unchanged to ContainsAssetDTO.
	 */
	@Override
	public long calculateNearlyUsedPackages() {
		return super.calculateNearlyUsedPackages();
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Even with no fields of its own, the version byte is read before the superclass data,
		// mirroring writeExternal.
		checkVersion(DTO_VERSION, in.readByte());
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		super.writeExternal(out);
	}
}
