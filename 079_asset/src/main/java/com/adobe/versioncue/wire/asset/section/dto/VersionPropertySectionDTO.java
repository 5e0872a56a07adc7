/*
 * The concrete property section for version properties. It adds no fields, only its own version
 * byte in front of the PropertySectionDTO layout and a class-name wrapper around the inherited
 * toString.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.wire.asset.dto.AssetPropertyDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class VersionPropertySectionDTO
    extends PropertySectionDTO
{
    private static final long serialVersionUID = 7438901955646425362L;

    private static final byte DTO_VERSION = 1;

    // externalizable support

    public VersionPropertySectionDTO()
    {
        super();
    }

    public VersionPropertySectionDTO(AssetPropertyDTO[] properties)
    {
        super(properties);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // read super dto
        super.readExternal(in);
    }

    /**
     * For example, the resulting stream is byte 1 for this class, byte 1 for PropertySectionDTO,
     * byte 1 for SectionDTO, then the property array.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        // write super dto
        super.writeExternal(out);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer(128);
        buf.append("(" + this.getClass().getSimpleName());
        // The inherited text starts each property with a line break, so the class name sits alone
        // on the first line.
        buf.append(super.toString());
        buf.append(")");
        return buf.toString();
    }
}
