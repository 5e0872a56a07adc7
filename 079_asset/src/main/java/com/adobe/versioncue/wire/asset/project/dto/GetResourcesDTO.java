/*
 * Request for the resources of the asset held by the ContainsAssetDTO base, narrowed by an array
 * of resource type names. Its wire form is a version byte, then the base class's fields, then the
 * array as one serialized object.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetResourcesDTO extends ContainsAssetDTO
{
    private static final long serialVersionUID = -1873897820403369282L;
    private static final byte DTO_VERSION = 1;
    /**
     * Holds the caller's array reference itself, not a copy. A null array is written and read back
     * as null.
     */
    private String[] resourceTypes;

    public GetResourcesDTO()
    {
    }

    public GetResourcesDTO(AssetDTO assetDTO, String[] resourceTypes)
    {
        this(assetDTO, resourceTypes, null);
    }

    public GetResourcesDTO(AssetDTO assetDTO, String[] resourceTypes, CustomParameterDTO customParameterDTO)
    {
        super(assetDTO, customParameterDTO);
        this.resourceTypes = resourceTypes;
    }

    public String[] getResourceTypes()
    {
        return this.resourceTypes;
    }

    public void setResourceTypes(String[] resourceTypes)
    {
        this.resourceTypes = resourceTypes;
    }

    public long calculateNearlyUsedPackages()
    {
        return super.calculateNearlyUsedPackages();
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // The cast expects the stored object to be a String array or null; any other type fails
        // here with a ClassCastException.
        this.resourceTypes = (String[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeObject(this.resourceTypes);
    }
}
