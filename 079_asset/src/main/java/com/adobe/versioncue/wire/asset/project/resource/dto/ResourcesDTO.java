/*
 * Bundles a listing of resources with the capabilities that apply to them and the properties they
 * can be sorted by, for transfer as one object. Serialization writes a version byte and then the
 * three parts as whole objects, so each nested CapabilitiesDTO or SortPropertyDefinitionDTO runs
 * its own readExternal and writeExternal with its own version byte.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ResourcesDTO extends CheckResultDTO {
    
    private static final long serialVersionUID = -2125210568798044982L;
    
    private static final byte DTO_VERSION = 1;
    
    private ResourceDTO[] resourceDTOs;
    
    private CapabilitiesDTO capabilitiesDTO;
    
    private SortPropertyDefinitionDTO[] sortPropertyDefinitionDTOs;
    
    public ResourcesDTO() {
    }
    
    public ResourcesDTO(ResourceDTO[] resourceDTOs, CapabilitiesDTO capabilitiesDTO,
            SortPropertyDefinitionDTO[] sortPropertyDefinitionDTOs) {
        this.resourceDTOs = resourceDTOs;
        this.capabilitiesDTO = capabilitiesDTO;
        this.sortPropertyDefinitionDTOs = sortPropertyDefinitionDTOs;
    }

    public ResourceDTO[] getResourceDTOs() {
        return resourceDTOs;
    }

    public void setResourceDTOs(ResourceDTO[] resourceDTOs) {
        this.resourceDTOs = resourceDTOs;
    }

    public CapabilitiesDTO getCapabilitiesDTO() {
        return capabilitiesDTO;
    }

    public void setCapabilitiesDTO(CapabilitiesDTO capabilitiesDTO) {
        this.capabilitiesDTO = capabilitiesDTO;
    }

    public SortPropertyDefinitionDTO[] getSortPropertyDefinitionDTOs() {
        return sortPropertyDefinitionDTOs;
    }

    public void setSortPropertyDefinitionDTOs(SortPropertyDefinitionDTO[] sortPropertyDefinitionDTOs) {
        this.sortPropertyDefinitionDTOs = sortPropertyDefinitionDTOs;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        // Each part is read with readObject and cast, so the reads must keep the order
        // writeExternal uses: resources, capabilities, sort definitions. Any of them comes back
        // null if null was written.
        resourceDTOs = (ResourceDTO[])in.readObject();
        capabilitiesDTO = (CapabilitiesDTO)in.readObject();
        sortPropertyDefinitionDTOs = (SortPropertyDefinitionDTO[])in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        // Arrays are written whole with writeObject, which keeps their element type for the casts
        // on read.
        out.writeObject(resourceDTOs);
        out.writeObject(capabilitiesDTO);
        out.writeObject(sortPropertyDefinitionDTOs);
    }
}
