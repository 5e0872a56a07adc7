/*
 * Reply to a resources request that pairs an integer status code with a ResourcesDTO holding the
 * returned resources. Its wire form is a version byte, then the code as an int, then the resources
 * object, which may be null.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetResourcesResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = 7476372870745380433L;
    private static final byte DTO_VERSION = 1;
    private int statusCode;
    private ResourcesDTO resourcesDTO;

    public GetResourcesResultDTO()
    {
    }

    public GetResourcesResultDTO(int statusCode, ResourcesDTO resourcesDTO)
    {
        this.statusCode = statusCode;
        this.resourcesDTO = resourcesDTO;
    }

    public ResourcesDTO getResourcesDTO()
    {
        return this.resourcesDTO;
    }

    public void setResourcesDTO(ResourcesDTO resourcesDTO)
    {
        this.resourcesDTO = resourcesDTO;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // Fields are read in exactly the order writeExternal writes them. The status code must
        // come before the object because readInt consumes raw bytes, not a serialized object.
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
        this.resourcesDTO = ((ResourcesDTO) in.readObject());
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
        out.writeObject(this.resourcesDTO);
    }
}
