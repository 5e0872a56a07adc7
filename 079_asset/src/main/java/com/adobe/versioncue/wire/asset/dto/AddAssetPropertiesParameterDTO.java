/*
 * Carries an asset reference, an optional custom parameter and a map of properties to add to that
 * asset, and writes them to and reads them back from an object stream. The stream holds this
 * class's version byte, then the data written by ContainsAssetDTO, then the map as one object.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * DTO used to add properties into an Asset Object on the server Defines
 * properties getter
 */
public class AddAssetPropertiesParameterDTO extends ContainsAssetDTO {
	private static final long serialVersionUID = -5795144148593883836L;
	//
	// Keep the version # updated if you add / remove any member variables !!!
	//
	private static final byte DTO_VERSION = 1;

	private Map<String, Object> properties;

	public AddAssetPropertiesParameterDTO() {
	}

	public AddAssetPropertiesParameterDTO(AssetDTO assetDTO, Map<String, Object> properties) {
		this(assetDTO, properties, null);
	}

	public AddAssetPropertiesParameterDTO(AssetDTO assetDTO, Map<String, Object> properties,
			CustomParameterDTO customParameterDTO) {
		super(assetDTO, customParameterDTO);
		this.properties = properties;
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
		// Reading must mirror writeExternal exactly: the version byte, then the superclass fields,
		// then the map. The cast back to Map is unchecked.
		checkVersion(DTO_VERSION, in.readByte());
		super.readExternal(in);
		properties = (Map<String, Object>) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(DTO_VERSION);
		super.writeExternal(out);
		out.writeObject(properties);
	}

}
