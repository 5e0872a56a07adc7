/*
 * Carries a thumbnail image (width, height, format, the image bytes in a ByteBuffer, and a type)
 * plus an update type that marks it as saved or removed. It writes one of two layouts: version 2
 * with just the image fields when the update type is undefined, or version 3 with the update type
 * in front of them. readExternal reads the version byte before the SectionDTO part, then falls
 * through from the version 3 field into the shared version 2 fields.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

public class ThumbnailSectionDTO
    extends SectionDTO
{
    public static final int SMALL   = 1;
    public static final int PREVIEW = 2;
    public static final int ANY     = 3;

    /**
     * Values for updateType. UNDEFINED selects the version 2 layout, which does not carry the
     * field.
     */
    public static final int UPDATE_TYPE_UNDEFINED = 0;
    public static final int UPDATE_TYPE_SAVE      = 1;
    public static final int UPDATE_TYPE_REMOVE    = 2;
    
    private static final long serialVersionUID = 7438901955646425361L;

    private static final byte DTO_VERSION = 2;
    /**
     * Layout number 3 is the version 2 fields preceded by updateType.
     */
    private static final byte DTO_DOT_VERSION = 3;

    private int width;
    private int height;
    private String format;
    private ByteBuffer thumbnail;
    private int type;
    /**
     * Starts as UNDEFINED, so an object read from a version 2 stream keeps UNDEFINED.
     */
    private int updateType = UPDATE_TYPE_UNDEFINED;

    // externalizable support

    public ThumbnailSectionDTO()
    {
        super();
    }

    public ThumbnailSectionDTO(int width, int height, String format, ByteBuffer thumbnail, int type, int updateType)
    {
        super();
        this.updateType = updateType;
        this.width = width;
        this.height = height;
        this.format = format;
        this.thumbnail = thumbnail;
        this.type = type;
    }

    /**
     * Builds a removal request: only type is set, width and height stay 0, and format and
     * thumbnail stay null. The REMOVE update type makes writeExternal use version 3.
     */
    public ThumbnailSectionDTO(int type)
    {
        super();
        this.updateType = UPDATE_TYPE_REMOVE;
        this.type = type;
    }
    
    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public String getFormat()
    {
        return format;
    }

    public void setFormat(String format)
    {
        this.format = format;
    }

    public ByteBuffer getThumbnail()
    {
        return thumbnail;
    }

    public void setThumbnail(ByteBuffer thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(int updateType)
    {
        this.updateType = updateType;
    }

    // externalizable support

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        byte dtoVersion = in.readByte();
        // read super dto
        super.readExternal(in);
        // For example, an object with updateType SAVE writes byte 3 first, so this switch takes
        // case 3, reads updateType 1, and continues into the version 2 fields.
        switch (dtoVersion)
        {
            case DTO_DOT_VERSION:
            	updateType         = in.readInt();
            	// falls through to the fields shared with the base version
            case DTO_VERSION:
            	width = in.readInt();
            	height = in.readInt();
            	format = (String) in.readObject();
            	thumbnail = ByteBufferExternalizer.readByteBuffer(in);
            	type = in.readInt();
            	break;
            default:
            	// Any other version byte is handed to checkVersion against version 3, and no
            	// fields are read.
            	checkVersion(DTO_DOT_VERSION, dtoVersion);
        }

    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        byte version = updateType == UPDATE_TYPE_UNDEFINED ? DTO_VERSION : DTO_DOT_VERSION;
        // The version byte depends on updateType: UNDEFINED (0) gives 2, and any other value gives
        // 3.
        out.writeByte(version);
        // write super dto
        super.writeExternal(out);
        // updateType is written only for version 3, which matches the fall-through in
        // readExternal.
        if (version == DTO_DOT_VERSION)
        {
            out.writeInt(updateType);
        }
        out.writeInt(width);
        out.writeInt(height);
        // format goes through writeObject, so a null format, such as the one the removal
        // constructor leaves, survives the round trip.
        out.writeObject(format);
        ByteBufferExternalizer.writeByteBuffer(out, thumbnail);
        out.writeInt(type);
    }

    public String toString()
    {
        String nl = System.getProperty("line.separator");
        StringBuffer buf = new StringBuffer(128);
        buf.append("(" + this.getClass().getSimpleName());
        // Leaves out updateType and the image bytes.
        buf.append(nl + "    hight=" + height);
        buf.append(nl + "    width=" + width);
        buf.append(nl + "    type=" + type);
        buf.append(nl + "    format=" + format);
        buf.append(")");
        return buf.toString();
    }
}
