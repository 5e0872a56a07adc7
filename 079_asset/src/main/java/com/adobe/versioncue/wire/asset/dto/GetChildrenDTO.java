/*
 * Requests the children of an asset, naming which sections to return as a bit mask from
 * ISectionsTypes and carrying client caches. Serialization writes the version byte, the superclass
 * data, the sections int and the caches object, and reads them back in the same order. toString
 * renders the mask as names for the BASIC and PROPERTY bits only.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.MonitorableParameterField;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetChildrenDTO extends ContainsAssetDTO {
    private static final long serialVersionUID = 4312782097285376316L;
    private static final byte DTO_VERSION = 1;
    /**
     * A mask of ISectionsTypes flags combined with OR, for example BASIC | PROPERTY = 2 | 4 = 6.
     */
    @MonitorableParameterField
    private int sections;
    private ClientCachesDTO cachesDTO;

    public GetChildrenDTO() {

    }

    public GetChildrenDTO(AssetDTO assetDTO, int sections,
            ClientCachesDTO cachesDTO) {
        this(assetDTO, sections, cachesDTO, null);
    }

    public GetChildrenDTO(AssetDTO assetDTO, int sections,
            ClientCachesDTO cachesDTO, CustomParameterDTO customParameterDTO) {
        super(assetDTO, customParameterDTO);
        this.sections = sections;
        this.cachesDTO = cachesDTO;
    }

    public int getSections() {
        return sections;
    }

    public void setSections(int sections) {
        this.sections = sections;
    }

    public ClientCachesDTO getCachesDTO() {
        return cachesDTO;
    }

    public void setCachesDTO(ClientCachesDTO cachesDTO) {
        this.cachesDTO = cachesDTO;
    }

    @Override
    public long calculateNearlyUsedPackages() {
        return super.calculateNearlyUsedPackages();
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);

        sections = in.readInt();
        cachesDTO = (ClientCachesDTO) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);

        out.writeInt(sections);
        out.writeObject(cachesDTO);
    }

    @Override
    public String toString() {
        // Starts with room for 128 characters; longer output simply grows the builder.
        StringBuilder buf = new StringBuilder(128);
        buf.append("(" + getClass().getSimpleName());
        buf.append(" " + super.toString());
        buf.append(" | sections=");
        // Each flag is tested with AND; for sections = 6 both tests are non-zero and the text
        // reads " BASIC PROPERTY", while other set bits such as ICON add nothing.
        if ((sections & ISectionsTypes.BASIC) > 0) {
            buf.append(" BASIC");
        }
        if ((sections & ISectionsTypes.PROPERTY) > 0) {
            buf.append(" PROPERTY");
        }
        // A null caches object prints as "null" through string concatenation.
        buf.append(" | caches=" + cachesDTO);
        buf.append(" )");
        return buf.toString();
    }
}
