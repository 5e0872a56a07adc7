/*
 * Wraps an array of metadata view items as one section. It externalizes that section as its own
 * version byte, then the SectionDTO part, then the whole array as a single object.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MetadataViewSectionDTO
    extends SectionDTO
{
    private static final long serialVersionUID = 7438904515646425358L;

    private static final byte DTO_VERSION = 1;

    private MetadataViewItemDTO[] items;

    // externalizable support

    public MetadataViewSectionDTO()
    {
        super();
    }

    public MetadataViewSectionDTO(MetadataViewItemDTO[] itemDTOs)
    {
        super();
        items = itemDTOs;
    }

    /**
     * Returns the held array itself, so a caller's changes to its elements show in this DTO.
     */
    public MetadataViewItemDTO[] getItems()
    {
        return items;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // read super dto
        super.readExternal(in);
        // The cast requires the stream to hold a MetadataViewItemDTO array at this point. A null
        // array that writeExternal wrote reads back as null.
        items = (MetadataViewItemDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        // write super dto
        super.writeExternal(out);
        out.writeObject(items);
    }
}
