/*
 * Carries an asset and custom parameters, both held by the base class, plus an optional version
 * number, and moves them through hand-written readExternal and writeExternal. The stream holds a
 * version byte, then the base class's data, then the version number as an object. Both methods
 * must keep this order, so a new field belongs after the existing ones on both sides.
 */
package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Parameters for opening the content of an asset version for reading; a null version number
 * stands for the current version.
 *
 */
public class OpenParameterDTO extends ContainsAssetDTO
{
    private static final long serialVersionUID = 6015623081530472419L;
    private static final byte DTO_VERSION = 1;
    private Integer versionNumber;

    public OpenParameterDTO()
    {
    }

    public OpenParameterDTO(final AssetDTO assetDTO, final Integer versionNumber, final CustomParameterDTO customParameterDTO)
    {
        super(assetDTO, customParameterDTO);
        // An Integer rather than an int, because null has a meaning here and writeObject and
        // readObject carry a null reference through unchanged.
        this.versionNumber = versionNumber;
    }

    public Integer getVersionNumber()
    {
        return this.versionNumber;
    }

    @Override
    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        // The byte comes first because writeExternal writes it before anything else; it is checked
        // against DTO_VERSION before the base class reads its part.
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.versionNumber = (Integer) in.readObject();
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeObject(this.versionNumber);
    }
}
