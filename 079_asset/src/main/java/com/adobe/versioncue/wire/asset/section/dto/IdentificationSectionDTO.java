/*
 * Carries the identity of an asset across the wire: its id, name, parent URI, namespace, project,
 * type and version number, plus a set of cache strings and child cache numbers. Callers fill it
 * through the long constructor or the setters. The parent URI arrives as a raw byte array and is
 * kept wrapped in a ByteArrayDTO. writeExternal emits this class's version byte, then the
 * SectionDTO part, then every field in a fixed order, and readExternal must consume them in
 * exactly that order.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.helper.ByteArrayDTO;
import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IdentificationSectionDTO
    extends SectionDTO
{
    private static final long serialVersionUID = 7438901955646425358L;

    /**
     * writeExternal writes this byte first, and readExternal compares the byte it reads against it
     * before reading the SectionDTO part. The field layout in both methods is tied to this value.
     */
    private static final byte DTO_VERSION = 1;
 
    private Integer id;
    private String name;
    /**
     * Kept wrapped in a ByteArrayDTO, which is what LinkReferenceExternalizer writes and reads
     * back. Callers see only raw bytes, through getParentUrl and setParentUrl.
     */
    private ByteArrayDTO parentURI; // ByteArrayDTO
    private String nameSpace;
    private Integer projectId;
    /**
     * A primitive int, unlike the Integer fields around it, so it defaults to 0 and can never be
     * null.
     */
    private int type;
    private Integer versionNumber;
    private String basicCache;
    private String assetPropertyCache;
    private String versionPropertyCache;
    private String thumbnailCache;
    private String xmpCache;
    private String contentCache;
    private String iconCache;
    private String versionsCache;
    private Integer childBasicCache;
    private Integer childPropertiesCache;
    private Integer childVersionsCache;

    // externalizable support

    public IdentificationSectionDTO()
    {
        super();
    }

    /**
     * The parameter order differs from the field declarations: versionsCache comes right after
     * basicCache, which is also the order the stream uses. A null parentURI stays null, and any
     * other array is wrapped.
     */
    public IdentificationSectionDTO(Integer id,
                                    String name,
                                    byte[] parentURI,
                                    String nameSpace,
                                    Integer projectId,
                                    int type,
                                    Integer versionNumber,
                                    String basicCache,
                                    String versionsCache,
                                    String assetPropertyCache,
                                    String versionPropertyCache,
                                    String thumbnailCache,
                                    String xmpCache,
                                    String contentCache,
                                    String iconCache,
                                    Integer childBasicCache,
                                    Integer childPropertiesCache,
                                    Integer childVersionsCache)
    {
        super();
        this.id = id;
        this.name = name;
        setParentUrl(parentURI);
        this.nameSpace = nameSpace;
        this.projectId = projectId;
        this.type = type;
        this.versionNumber = versionNumber;
        this.basicCache = basicCache;
        this.versionsCache = versionsCache;
        this.assetPropertyCache = assetPropertyCache;
        this.versionPropertyCache = versionPropertyCache;
        this.thumbnailCache = thumbnailCache;
        this.xmpCache = xmpCache;
        this.contentCache = contentCache;
        this.iconCache = iconCache;
        this.childBasicCache = childBasicCache;
        this.childPropertiesCache = childPropertiesCache;
        this.childVersionsCache = childVersionsCache;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public byte[] getParentUrl()
    {

        // Unwraps the stored ByteArrayDTO, and returns null when no parent URI was set or read.
        return parentURI != null ? parentURI.getValue() : null;
    }

    public void setParentUrl(byte[] parentURI)
    {
        // A null array gives a null field rather than an empty wrapper, so getParentUrl returns
        // null again and writeLink is passed null.
        if (parentURI != null)
        {
            this.parentURI = new ByteArrayDTO(parentURI);
        }
        else
        {
            this.parentURI = null;
        }
    }

    public String getNameSpace()
    {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    public Integer getProjectId()
    {
        return projectId;
    }

    public void setProjectId(Integer projectId)
    {
        this.projectId = projectId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public Integer getVersionNumber()
    {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber)
    {
        this.versionNumber = versionNumber;
    }

    public String getBasicCache()
    {
        return basicCache;
    }

    public void setBasicCache(String basicCache)
    {
        this.basicCache = basicCache;
    }

    public String getVersionsCache()
    {
        return versionsCache;
    }

    public void setVersionsCache(String versionsCache)
    {
        this.versionsCache = versionsCache;
    }

    public String getAssetPropertyCache()
    {
        return assetPropertyCache;
    }

    public void setAssetPropertyCache(String assetPropertyCache)
    {
        this.assetPropertyCache = assetPropertyCache;
    }

    public String getVersionPropertyCache()
    {
        return versionPropertyCache;
    }

    public void setVersionPropertyCache(String versionPropertyCache)
    {
        this.versionPropertyCache = versionPropertyCache;
    }

    public String getThumbnailCache()
    {
        return thumbnailCache;
    }

    public void setThumbnailCache(String thumbnailCache)
    {
        this.thumbnailCache = thumbnailCache;
    }

    public String getXmpCache()
    {
        return xmpCache;
    }

    public void setXmpCache(String xmpCache)
    {
        this.xmpCache = xmpCache;
    }

    public String getContentCache()
    {
        return contentCache;
    }

    public void setContentCache(String contentCache)
    {
        this.contentCache = contentCache;
    }

    public String getIconsCache()
    {
        return iconCache;
    }

    public void setIconsCache(String iconCache)
    {
        this.iconCache = iconCache;
    }

    public Integer getChildBasicCache()
    {
        return childBasicCache;
    }

    public void setChildBasicCache(Integer childBasicCache)
    {
        this.childBasicCache = childBasicCache;
    }

    public Integer getChildPropertiesCache()
    {
        return childPropertiesCache;
    }

    public void setChildPropertiesCache(Integer childPropertiesCache)
    {
        this.childPropertiesCache = childPropertiesCache;
    }

    public Integer getChildVersionsCache()
    {
        return childVersionsCache;
    }

    public void setChildVersionsCache(Integer childVersionsCache)
    {
        this.childVersionsCache = childVersionsCache;
    }

    // externalizable support

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // read super dto
        super.readExternal(in);
        // The read order mirrors writeExternal field for field. The Integer fields come through
        // readObject, so they may be null, while the cache strings come through readUTF.
        id = (Integer) in.readObject();
        name = in.readUTF();
        parentURI = (ByteArrayDTO) LinkReferenceExternalizer.readLink(in);
        nameSpace = (String) LinkReferenceExternalizer.readLink(in);
        projectId = (Integer) in.readObject();
        type = in.readInt();
        versionNumber = (Integer) in.readObject();
        basicCache = in.readUTF();
        // versionsCache precedes assetPropertyCache on the wire, not in declaration order. Moving
        // a line on only one side shifts every later field.
        versionsCache = in.readUTF();        
        assetPropertyCache = in.readUTF();
        versionPropertyCache = in.readUTF();
        thumbnailCache = in.readUTF();
        xmpCache = in.readUTF();
        contentCache = in.readUTF();
        iconCache = in.readUTF();
        childBasicCache = (Integer) in.readObject();
        childPropertiesCache = (Integer) in.readObject();
        childVersionsCache = (Integer) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
        // write super dto
        super.writeExternal(out);
        // writeObject keeps a null id. writeUTF, used for name and the cache strings, throws
        // NullPointerException on null and UTFDataFormatException above 65535 encoded bytes, so
        // those fields must be set and short enough before writing.
        out.writeObject(id);
        out.writeUTF(name);
        // parentURI and nameSpace go through LinkReferenceExternalizer, and readExternal reads
        // them back with readLink at the same position.
        LinkReferenceExternalizer.writeLink(out, parentURI);
        LinkReferenceExternalizer.writeLink(out, nameSpace);
        out.writeObject(projectId);
        out.writeInt(type);
        out.writeObject(versionNumber);
        out.writeUTF(basicCache);
        out.writeUTF(versionsCache);
        out.writeUTF(assetPropertyCache);
        out.writeUTF(versionPropertyCache);
        out.writeUTF(thumbnailCache);
        out.writeUTF(xmpCache);
        out.writeUTF(contentCache);
        out.writeUTF(iconCache);
        out.writeObject(childBasicCache);
        out.writeObject(childPropertiesCache);
        out.writeObject(childVersionsCache);
    }

    public String toString()
    {
        // Shows only the id, name, parent URI, namespace and type; project, version number and
        // caches are left out. For example, id 7, name a.psd and type 1 give
        // (IdentificationSectionDTO id=7 name="a.psd" parentUri=... namespace=... type=1).
        StringBuffer buf = new StringBuffer(128);
        buf.append("(" + this.getClass().getSimpleName());
        buf.append(" id=" + id);
        buf.append(" name=\"" + name + "\"");
        // Decodes the URI bytes with the platform default charset, and prints the text null when
        // there is no URI.
        buf.append(" parentUri=").append(parentURI != null ? new String(parentURI.getValue()) : "null");
        buf.append(" namespace=" + nameSpace);
        buf.append(" type=" + type);
        buf.append(")");
        return buf.toString();
    }
}
