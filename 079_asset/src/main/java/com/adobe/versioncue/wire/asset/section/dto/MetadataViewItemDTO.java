/*
 * Holds one entry of a metadata view (a position, a localized object, a value and a path) and
 * externalizes it as a version byte followed by those four fields in that order. Unlike the
 * section classes, it extends CheckDTO directly, so no SectionDTO version byte follows its own.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.CheckDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MetadataViewItemDTO
    extends CheckDTO
{
    private static final long serialVersionUID = 7438809515646425358L;

    private static final byte DTO_VERSION = 1;

    private int position;
    private LocalizedObjectDTO localizedObject;
    private String value;
    private String path;

    // externalizable support

    public MetadataViewItemDTO()
    {
        super();
    }

    /**
     * The localizedEntity argument is stored in localizedObject, which getLocalizedEntity returns.
     */
    public MetadataViewItemDTO(int position, LocalizedObjectDTO localizedEntity, String value, String path)
    {
        super();
        this.position = position;
        this.localizedObject = localizedEntity;
        this.value = value;
        this.path = path;
    }

    public int getPosition()
    {
        return position;
    }

    public LocalizedObjectDTO getLocalizedEntity()
    {
        return localizedObject;
    }

    public String getValue()
    {
        return value;
    }

    public String getPath()
    {
        return path;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        position = in.readInt();
        localizedObject = (LocalizedObjectDTO) in.readObject();
        // value and path travel through readUTF and writeUTF, so both must be non-null when
        // written, because writeUTF throws NullPointerException on null.
        value = in.readUTF();
        path = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        out.writeInt(position);
        out.writeObject(localizedObject);
        out.writeUTF(value);
        out.writeUTF(path);
    }
}
