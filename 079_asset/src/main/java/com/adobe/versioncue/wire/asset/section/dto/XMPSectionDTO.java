/*
 * Carries an XMP packet as raw bytes together with an int type code, using the constants below or
 * anything else set. It writes version byte 2, the SectionDTO part, then the type and finally the
 * bytes, and reads them back in the same order.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.helper.ByteArrayExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class XMPSectionDTO
       extends SectionDTO
{
    private static final long serialVersionUID = 7438901956746425357L;

    private static final byte DTO_VERSION     = 2;

    /**
     * type is a plain int, so any value can be set; these are the named ones, with -1 meaning
     * undefined.
     */
    public static final int TYPE_UNDEFINED = -1;
    public static final int TYPE_EMBEDDED  =  1;
    public static final int TYPE_SIDECAR   =  2;
    public static final int TYPE_PRIVATE   =  3;

    private byte[] xmp;
    private int type;
    
    // externalizable support

    public XMPSectionDTO()
    {
        super();
    }

    public XMPSectionDTO(byte[] xmp, int type)
    {
        super();
        // The array is stored as passed, so a caller's later changes to it show in this DTO.
        this.xmp = xmp;
        this.type = type;
    }

    public byte[] getXmp()
    {
        return xmp;
    }

    public void setXmp(byte[] xmp)
    {
        this.xmp = xmp;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    // externalizable support

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // read super dto
        super.readExternal(in);
        // type comes before xmp on the wire, the reverse of the field declaration order, and
        // writeExternal keeps the same order.
        type    = in.readInt();
        xmp     = ByteArrayExternalizer.readByteArray(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        // write super dto
        super.writeExternal(out);
        out.writeInt(type);
        ByteArrayExternalizer.writeByteArray(out, xmp);
    }
}
