/*
 * Carries the status code and resulting asset item of an ingest call. writeExternal sends a
 * version byte, then the int status, then the item as an object. readExternal checks the version
 * and reads the two fields back in that same order. Only these two fields travel on the wire.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IngestResultDTO extends CheckResultDTO {

	private static final long serialVersionUID = 653243374777733789L;
	
	private static final byte DTO_VERSION = 1;
	
	/**
	 * A plain int with no range check; IStatusCodes lists asset status values such as STATUS_OK
	 * (0).
	 */
	private int statusCode;
	private AssetResultItemDTO assetResultItemDTO;
	
	public IngestResultDTO() {
		super();
	}

	public IngestResultDTO(int statusCode, AssetResultItemDTO assetResultItemDTO) {
		super();
		this.statusCode = statusCode;
		this.assetResultItemDTO = assetResultItemDTO;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the assetResultItemDTO
	 */
	public AssetResultItemDTO getAssetResultItemDTO() {
		return assetResultItemDTO;
	}

	/**
	 * @param assetResultItemDTO
	 *            the assetResultItemDTO to set
	 */
	public void setAssetResultItemDTO(AssetResultItemDTO assetResultItemDTO) {
		this.assetResultItemDTO = assetResultItemDTO;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The version byte comes first, so it is checked before any field is read.
		checkVersion(DTO_VERSION, in.readByte());
		this.statusCode = in.readInt();
		this.assetResultItemDTO = (AssetResultItemDTO) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		out.writeInt(this.statusCode);
		out.writeObject(assetResultItemDTO);
	}

}
