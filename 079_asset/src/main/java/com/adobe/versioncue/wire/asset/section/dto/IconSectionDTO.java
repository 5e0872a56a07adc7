/*
 * Groups the icons of one section under an id. On the stream, its own version byte comes before
 * the SectionDTO superclass state, and the id and the icon array follow.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IconSectionDTO extends SectionDTO {
    
    private static final long serialVersionUID = 7438909515646425358L;

    private static final byte DTO_VERSION = 1;
    
    private String id;
    
    private IconDTO[] icons;
    
    public IconSectionDTO() {
    }
    
    public IconSectionDTO(String id, IconDTO[] icons) {
        this.id = id;
        this.icons = icons;
    }
    
    /**
     * @return Array of icon DTOs
     */
    public IconDTO[] getIcons() {
        return this.icons;
    }
    
    /**
     * @return Id of icon section
     */
    public String getId() {
        return this.id;
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.id = in.readUTF();
        // The array is read as one object, and each IconDTO element in it brings its own version
        // byte, as written by IconDTO.writeExternal.
        this.icons = (IconDTO[]) in.readObject();
    }

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        // The superclass state is written between the version byte and the id, the same order
        // readExternal expects.
        super.writeExternal(out);
        out.writeUTF(this.id);
        out.writeObject(this.icons);
    }
}
