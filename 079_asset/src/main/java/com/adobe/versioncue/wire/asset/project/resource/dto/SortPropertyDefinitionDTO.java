/*
 * Describes one sortable property: its localized label, how its values compare (string, number or
 * date) and which kind of property it is. Both enums go on the stream as int ordinals, so
 * reordering or inserting constants changes how existing streams are read.
 */
package com.adobe.versioncue.wire.asset.project.resource.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SortPropertyDefinitionDTO extends CheckResultDTO {
    
    private static final long serialVersionUID = -5366547907138826866L;

    private static final byte DTO_VERSION = 1;

    /**
     * Written in place of an ordinal when sortingType is null; it cannot match an ordinal, since
     * ordinals are never negative.
     */
    private static final int UNDEF = -1;
    
    public static enum SortingType {
        STRING,
        NUMBER,
        DATE;
    };
    
    public static enum PropertyType {
        XMP,
        INFOSET;
    };

    private LocalizedEntityDTO localizedEntityDTO;

    private SortingType sortingType;
    
    private PropertyType propertyType;
    
    public SortPropertyDefinitionDTO() {
    }

    public SortPropertyDefinitionDTO(LocalizedEntityDTO localizedEntityDTO, SortingType sortingType,
            PropertyType propertyType) {
        this.localizedEntityDTO = localizedEntityDTO;
        this.sortingType = sortingType;
        this.propertyType = propertyType;
    }

    public LocalizedEntityDTO getLocalizedEntityDTO() {
        return localizedEntityDTO;
    }

    public void setLocalizedEntityDTO(LocalizedEntityDTO localizedEntityDTO) {
        this.localizedEntityDTO = localizedEntityDTO;
    }

    public SortingType getSortingType() {
        return sortingType;
    }

    public void setSortingType(SortingType sortingType) {
        this.sortingType = sortingType;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        localizedEntityDTO = (LocalizedEntityDTO)in.readObject();
        // A value of UNDEF leaves sortingType untouched, which is null on a new instance. For
        // example, DATE is written as 2 and read back as values()[2], while a null type is written
        // as -1 and skipped here.
        int sortType = in.readInt();
        if(sortType != UNDEF) {
            sortingType = SortingType.values()[sortType];
        }
        // The property type has no undefined marker, so the int read here is always used as an
        // index into PropertyType.values().
        propertyType = PropertyType.values()[in.readInt()];
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        out.writeObject(localizedEntityDTO);
        if (sortingType != null) {
        out.writeInt(sortingType.ordinal());
        } else {
            out.writeInt(UNDEF);
        }
        out.writeInt(propertyType.ordinal());
    }
}
