/*
 * An abstract section that carries an array of AssetPropertyDTO values. Subclasses put their own
 * version byte in front and reuse this class's externalization and toString. On the wire it writes
 * its version byte, then the SectionDTO part, then the array as one object, and reads them back in
 * that order.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.wire.asset.dto.AssetPropertyDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class PropertySectionDTO
    extends SectionDTO
{
    private static final long serialVersionUID = 7438901955646425359L;

    private static final byte DTO_VERSION = 1;

    private AssetPropertyDTO[] properties;

    // externalizable support

    public PropertySectionDTO()
    {
        super();
    }

    public PropertySectionDTO(AssetPropertyDTO[] properties)
    {
        super();
        this.properties = properties;
    }

    public AssetPropertyDTO[] getProperties()
    {
        return properties;
    }

    public void setProperties(AssetPropertyDTO[] properties)
    {
        this.properties = properties;
    }

    // externalizable support

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // read super dto
        super.readExternal(in);
        // The whole array round-trips through one readObject and writeObject pair, so a null array
        // comes back as null.
        properties = (AssetPropertyDTO[]) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        // write super dto
        super.writeExternal(out);
        out.writeObject(properties);
    }

    public String toString()
    {
        // Puts each property on its own line indented by four spaces, with a line break before the
        // first one as well. A null array renders as null and an empty array as an empty string.
        String nl = System.getProperty("line.separator");
        StringBuffer buf = new StringBuffer(128);
        if (properties != null)
        {
            for (int i = 0; i < properties.length; i++)
            {
                buf.append(nl + "    " + properties[i].toString());
            }
        }
        else
        {
            buf.append("null");
        }

        return buf.toString();
    }
}
