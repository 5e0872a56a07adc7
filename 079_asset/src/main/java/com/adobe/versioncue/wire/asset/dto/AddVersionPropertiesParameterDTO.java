/*
 * Carries an asset reference, a version number, an optional custom parameter and a map of
 * properties to attach to that version, and serializes them through an object stream. The layout
 * is this class's version byte, the ContainsAssetDTO data, the version number as an int, then the
 * map as one object.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * DTO used to add properties to a version of an Asset Object on the server Defines
 * properties and version number getters
 */
public class AddVersionPropertiesParameterDTO extends ContainsAssetDTO {
	private static final long serialVersionUID = -5795144148593883837L;
	//
	// Keep the version # updated if you add / remove any member variables !!!
	//
	private static final byte DTO_VERSION = 1;

	private Map<String, Object> properties;
	private int versionNumber;

	public AddVersionPropertiesParameterDTO() {
	}

	/**
	 * Passes null as the custom parameter, so this form suits callers that have none.
	 */
	public AddVersionPropertiesParameterDTO(AssetDTO assetDTO, int versionNumber, Map<String, Object> properties) {
		this(assetDTO, versionNumber, properties, null);
	}

	public AddVersionPropertiesParameterDTO(AssetDTO assetDTO, int versionNumber, Map<String, Object> properties,
			CustomParameterDTO customParameterDTO) {
		super(assetDTO, customParameterDTO);
		this.versionNumber = versionNumber;
		this.properties = properties;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	@Override
	public long calculateNearlyUsedPackages() {
		return super.calculateNearlyUsedPackages();
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		checkVersion(DTO_VERSION, in.readByte());
		super.readExternal(in);
		// The int must be read before the map because writeExternal emits them in that order;
		// swapping either side shifts every later field.
		versionNumber = in.readInt();
		properties = (Map<String, Object>) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		super.writeExternal(out);
		out.writeInt(versionNumber);
		out.writeObject(properties);
	}

}
