/*
 * Reports the outcome of a lock cancellation as a status code plus an optional array of result
 * items. These are written to the stream as a version byte, an int and one array object, in that
 * order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DTO is returned as the result of a Cancel Lock
 */
public class CancelLockResultDTO extends CheckResultDTO {
	private static final long serialVersionUID = 7377715864388608010L;

	private static final byte DTO_VERSION = 1;

	private int statusCode;
	private AssetResultItemDTO[] assetResultItemDTOs;

	/**
	 * plain constructor<br/>
	 * should be used only in combination the {@link CancelLockResultDTO.readExternal} method
	 */
	public CancelLockResultDTO() {
	}

	/**
	 * Leaves the result items null, so callers of getAssetResultItemDTOs must handle null as well
	 * as an array.
	 */
	public CancelLockResultDTO(int statusCode) {
		this(statusCode, null);
	}

	public CancelLockResultDTO(int statusCode, AssetResultItemDTO[] assetResultItemDTOs) {
		this.statusCode = statusCode;
		this.assetResultItemDTOs = assetResultItemDTOs;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public AssetResultItemDTO[] getAssetResultItemDTOs() {
		return assetResultItemDTOs;
	}

	public void setAssetResultItemDTO(AssetResultItemDTO[] assetResultItemDTOs) {
		this.assetResultItemDTOs = assetResultItemDTOs;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		checkVersion(DTO_VERSION, in.readByte());
		statusCode = in.readInt();
		// The array is read back as one object and cast; it is null if the sender had none.
		assetResultItemDTOs = (AssetResultItemDTO[]) in.readObject();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		out.writeInt(statusCode);
		out.writeObject(assetResultItemDTOs);
	}
}
