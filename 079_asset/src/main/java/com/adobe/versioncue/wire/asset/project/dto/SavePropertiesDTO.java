/*
 * Request to save project properties for the asset in the ContainsAssetDTO base: an info text plus
 * two optional flags, one for sharing and one for required authorization. Its wire form is a
 * version byte, then the base class's fields, then the text in modified UTF-8, then each flag as a
 * serialized object.
 */
package com.adobe.versioncue.wire.asset.project.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SavePropertiesDTO extends ContainsAssetDTO
{
    private static final long serialVersionUID = 2320455591596665345L;
    private static final byte DTO_VERSION = 1;
    private String infoText;
    /**
     * Boxed, so each flag has three states, null, true or false, and all three survive
     * serialization because the flag is written as an object.
     */
    private Boolean sharing;
    private Boolean authorizationRequired;

    public SavePropertiesDTO()
    {
    }

    public SavePropertiesDTO(AssetDTO assetDTO, String infoText, Boolean sharing, Boolean authorizationRequired)
    {
        this(assetDTO, infoText, sharing, authorizationRequired, null);
    }

    public SavePropertiesDTO(AssetDTO assetDTO, String infoText, Boolean sharing, Boolean authorizationRequired, CustomParameterDTO customParameterDTO)
    {
        super(assetDTO, customParameterDTO);
        this.infoText = infoText;
        this.sharing = sharing;
        this.authorizationRequired = authorizationRequired;
    }

    public String getInfoText()
    {
        return this.infoText;
    }

    public void setInfoText(String infoText)
    {
        this.infoText = infoText;
    }

    /**
     * Returns the boxed value; unboxing it directly in a condition throws NullPointerException
     * when it is null.
     */
    public Boolean isSharing()
    {
        return this.sharing;
    }

    public void setSharing(Boolean sharing)
    {
        this.sharing = sharing;
    }

    public Boolean isAuthorizationRequired()
    {
        return this.authorizationRequired;
    }

    public void setAuthorizationRequired(Boolean authorizationRequired)
    {
        this.authorizationRequired = authorizationRequired;
    }

    public long calculateNearlyUsedPackages()
    {
        return super.calculateNearlyUsedPackages();
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.infoText = in.readUTF();
        this.sharing = ((Boolean) in.readObject());
        this.authorizationRequired = ((Boolean) in.readObject());
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        // Unlike the two flags, infoText cannot be null here, because writeUTF cannot encode null;
        // it must also fit in 65535 encoded bytes.
        out.writeUTF(this.infoText);
        out.writeObject(this.sharing);
        out.writeObject(this.authorizationRequired);
    }
}
