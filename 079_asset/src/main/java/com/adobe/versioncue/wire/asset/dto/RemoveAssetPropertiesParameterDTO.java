/*
 * Names an asset and the property names to remove from it. On the wire it writes a version byte,
 * then the ContainsAssetDTO fields, then the name array as one object. readExternal checks the
 * version and reads the three parts back in that order.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Parameter for {@link IServiceNames#REMOVE_ASSET_PROPERTIES}.
 * 
 * 
 */
public class RemoveAssetPropertiesParameterDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -5795144148593883840L;

    private static final byte DTO_VERSION = 1;

    /**
     * Property names to remove; sent whole with writeObject, so null or an empty array round-trips
     * unchanged.
     */
    private String[] properties;

    public RemoveAssetPropertiesParameterDTO() {
        // Default constructor for serialization
    }

    /**
     * Passes a null custom parameter.
     */
    public RemoveAssetPropertiesParameterDTO(AssetDTO assetDTO, String[] properties) {
        this(assetDTO, properties, null);
    }

    public RemoveAssetPropertiesParameterDTO(AssetDTO assetDTO, String[] properties,
            CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.properties = properties;
    }

    /**
     * @return the properties
     */
    public String[] getProperties() {
        // Returns the stored array itself, so changes to its elements change this DTO.
        return properties;
    }

    /**
     * For internal use only.
     */
    @Override
    public long calculateNearlyUsedPackages() {
        return super.calculateNearlyUsedPackages();
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // The cast throws ClassCastException if the stream holds another type at this position.
        this.properties = (String[]) in.readObject();
    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeObject(properties);
    }
}
