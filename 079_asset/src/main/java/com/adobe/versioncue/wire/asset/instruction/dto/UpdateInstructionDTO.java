/*
 * Carries an update instruction made of up to eight section objects, any of which may be null, and
 * serializes them behind two version bytes. The six-section constructor marks the object as
 * version 1 and the eight-section constructor as version 2. writeExternal emits that marker, then
 * the base class's byte, then the sections. readExternal reads them back in the same order and
 * picks the field layout from the first byte. The has methods report which sections are present,
 * and accept passes the object to the visitor's update callback.
 */
package com.adobe.versioncue.wire.asset.instruction.dto;

import com.adobe.versioncue.wire.asset.section.dto.AssetPropertySectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.BasicSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IconSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.MetadataViewSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.ThumbnailSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.VersionPropertySectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.XMPSectionDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

public class UpdateInstructionDTO extends InstructionDTO
{
    private static final long serialVersionUID = 7438901955646425355L;
    private static final byte DTO_VERSION = 1;
    /**
     * Layout marker for the eight-section form; the version 1 layout carries only the first six
     * sections.
     */
    private static final byte DTO_DOT_VERSION = 2;
    /**
     * Layout marker of this instance, written first on the wire; the no-argument constructor
     * leaves it at zero until readExternal sets it.
     */
    private byte version;
    private IdentificationSectionDTO identificationSectionDTO;
    private BasicSectionDTO basicSectionDTO;
    private AssetPropertySectionDTO assetPropertySectionDTO;
    private VersionPropertySectionDTO versionPropertySectionDTO;
    private ThumbnailSectionDTO thumbnailSectionDTO;
    private XMPSectionDTO xmpSectionDTO;
    private IconSectionDTO iconSectionDTO;
    private MetadataViewSectionDTO metadataViewSectionDTO;

    public UpdateInstructionDTO()
    {
    }

    /**
     * Builds the version 1 form, in which the icon and metadata view sections stay null and are
     * not written.
     */
    public UpdateInstructionDTO(IdentificationSectionDTO identificationSectionDTO, BasicSectionDTO basicSectionDTO, AssetPropertySectionDTO assetPropertySectionDTO, VersionPropertySectionDTO versionPropertySectionDTO, ThumbnailSectionDTO thumbnailSectionDTO, XMPSectionDTO xmpSectionDTO)
    {
        this.identificationSectionDTO = identificationSectionDTO;
        this.basicSectionDTO = basicSectionDTO;
        this.assetPropertySectionDTO = assetPropertySectionDTO;
        this.versionPropertySectionDTO = versionPropertySectionDTO;

        this.thumbnailSectionDTO = thumbnailSectionDTO;
        this.xmpSectionDTO = xmpSectionDTO;

        this.version = DTO_VERSION;
    }

    /**
     * Delegates the six shared sections to the other constructor, then replaces the version 1
     * marker that constructor set with 2, so writeExternal also emits the icon and metadata view
     * sections.
     */
    public UpdateInstructionDTO(IdentificationSectionDTO identificationSectionDTO, BasicSectionDTO basicSectionDTO, AssetPropertySectionDTO assetPropertySectionDTO, VersionPropertySectionDTO versionPropertySectionDTO, ThumbnailSectionDTO thumbnailSectionDTO, XMPSectionDTO xmpSectionDTO, IconSectionDTO iconSectionDTO, MetadataViewSectionDTO metadataViewSectionDTO)
    {
        this(identificationSectionDTO, basicSectionDTO, assetPropertySectionDTO, versionPropertySectionDTO, thumbnailSectionDTO, xmpSectionDTO);
        this.iconSectionDTO = iconSectionDTO;
        this.metadataViewSectionDTO = metadataViewSectionDTO;
        this.version = DTO_DOT_VERSION;
    }

    public IdentificationSectionDTO getIdentificationSectionDTO()
    {
        return this.identificationSectionDTO;
    }

    public BasicSectionDTO getBasicSectionDTO()
    {
        return this.basicSectionDTO;
    }

    public AssetPropertySectionDTO getAssetPropertySectionDTO()
    {
        return this.assetPropertySectionDTO;
    }

    public VersionPropertySectionDTO getVersionPropertySectionDTO()
    {
        return this.versionPropertySectionDTO;
    }

    public ThumbnailSectionDTO getThumbnailSectionDTO()
    {
        return this.thumbnailSectionDTO;
    }

    public XMPSectionDTO getXmpSectionDTO()
    {
        return this.xmpSectionDTO;
    }

    public IconSectionDTO getIconSectionDTO()
    {
        return this.iconSectionDTO;
    }

    public MetadataViewSectionDTO getMetadataViewSectionDTO()
    {
        return this.metadataViewSectionDTO;
    }

    /**
     * Each has method is just a null check on its field, so a section passed in as null or read
     * back as null counts as absent.
     */
    public boolean hasIdentificationSection()
    {
        return this.identificationSectionDTO != null;
    }

    public boolean hasBasicSection()
    {
        return this.basicSectionDTO != null;
    }

    public boolean hasAssetPropertySection()
    {
        return this.assetPropertySectionDTO != null;
    }

    public boolean hasVersionPropertySection()
    {
        return this.versionPropertySectionDTO != null;
    }

    public boolean hasThumbnailSection()
    {
        return this.thumbnailSectionDTO != null;
    }

    public boolean hasXMPSection()
    {
        return this.xmpSectionDTO != null;
    }

    public boolean hasIconSection()
    {
        return this.iconSectionDTO != null;
    }

    public boolean hasMetadataViewSection()
    {
        return this.metadataViewSectionDTO != null;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // The first byte is this class's layout marker, and it is stored before the base class
        // reads its own byte, which follows it on the wire. For example, a version 2 stream begins
        // with byte 2 and then byte 1.
        byte v = in.readByte();
        this.version = v;

        super.readExternal(in);
        switch (v)
        {
            // Version 2 puts the icon and metadata view sections ahead of the six shared sections,
            // as writeExternal does; reading them in another order would cast objects to the wrong
            // section types.
            case DTO_DOT_VERSION:
                this.iconSectionDTO = (IconSectionDTO) in.readObject();
                this.metadataViewSectionDTO = (MetadataViewSectionDTO) in.readObject();

                this.identificationSectionDTO = (IdentificationSectionDTO) in.readObject();
                this.basicSectionDTO = (BasicSectionDTO) in.readObject();
                this.assetPropertySectionDTO = (AssetPropertySectionDTO) in.readObject();
                this.versionPropertySectionDTO = (VersionPropertySectionDTO) in.readObject();

                this.thumbnailSectionDTO = (ThumbnailSectionDTO) in.readObject();
                this.xmpSectionDTO = (XMPSectionDTO) in.readObject();
                break;

            // A version 1 stream has no icon or metadata view entries, so those fields keep their
            // current values, which are null on a freshly constructed instance.
            case DTO_VERSION:
                this.identificationSectionDTO = (IdentificationSectionDTO) in.readObject();
                this.basicSectionDTO = (BasicSectionDTO) in.readObject();
                this.assetPropertySectionDTO = (AssetPropertySectionDTO) in.readObject();
                this.versionPropertySectionDTO = (VersionPropertySectionDTO) in.readObject();

                this.thumbnailSectionDTO = (ThumbnailSectionDTO) in.readObject();
                this.xmpSectionDTO = (XMPSectionDTO) in.readObject();
                break;

            // Any other marker is passed to checkVersion with 2 as the expected value, and no
            // section objects are read.
            default:
                checkVersion(DTO_DOT_VERSION, v);
        }
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        // Written before the base class's byte because readExternal reads this marker first.
        out.writeByte(this.version);
        super.writeExternal(out);

        // Only version 2 writes the two extra sections, and it writes them before the shared six.
        // A version 1 object therefore produces exactly the layout that the version 1 branch of
        // readExternal reads.
        if (this.version == DTO_DOT_VERSION)
        {
            out.writeObject(this.iconSectionDTO);
            out.writeObject(this.metadataViewSectionDTO);
        }

        // A null section is written as a null reference and read back as null, so the has methods
        // give the same answers after a round trip.
        out.writeObject(this.identificationSectionDTO);
        out.writeObject(this.basicSectionDTO);
        out.writeObject(this.assetPropertySectionDTO);
        out.writeObject(this.versionPropertySectionDTO);
        out.writeObject(this.thumbnailSectionDTO);
        out.writeObject(this.xmpSectionDTO);
    }

    /**
     * Builds a multi-line description, one indented line per listed section, using the platform
     * line separator and each section's own toString; null sections print as null.
     */
    public String toString()
    {
        String nl = System.getProperty("line.separator");
        StringBuffer buf = new StringBuffer(128);

        buf.append(nl + "(" + getClass().getSimpleName());
        buf.append(nl + "    identification=" + this.identificationSectionDTO);
        buf.append(nl + "    basicSection=" + this.basicSectionDTO);
        buf.append(nl + "    thumbnailSection=" + this.thumbnailSectionDTO);
        buf.append(nl + "    propertySection=" + this.assetPropertySectionDTO);
        buf.append(nl + "    versionPropertySection=" + this.versionPropertySectionDTO);
        buf.append(nl + "    xmpSection=" + this.xmpSectionDTO);

        return buf.toString();
    }

    /**
     * The visitor receives this object through its update callback, so callers can handle each
     * instruction kind without instanceof checks.
     */
    public void accept(IInstructionDTOVisitor visitor)
        throws InvocationTargetException
    {
        visitor.visitUpdateInstruction(this);
    }
}
