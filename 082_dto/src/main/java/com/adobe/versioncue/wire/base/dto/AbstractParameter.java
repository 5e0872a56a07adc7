/*
 * Base class for parameter DTOs that may carry a CustomParameterDTO, set through the constructor
 * or the setter. Serialization writes a one-byte format version and then the custom parameter as a
 * link through LinkReferenceExternalizer. Reading takes them back in the same order.
 */
package com.adobe.versioncue.wire.base.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class AbstractParameter extends CheckParameterDTO 
{
	private static final long serialVersionUID = -4484660158849789449L;
	@SuppressWarnings("unused")
	private static final byte DTO_VERSION = 1;

	private CustomParameterDTO customParameterDTO;
	
    public AbstractParameter()
    {
        super();
    }
    
    public AbstractParameter(CustomParameterDTO customParameterDTO)
    {
        super();
        this.customParameterDTO = customParameterDTO;
    }

    public void setCustomParameterDTO(CustomParameterDTO customParameterDTO)
    {
        this.customParameterDTO = customParameterDTO;
    }
    
    public CustomParameterDTO getCustomParameterDTO()
    {
        return customParameterDTO;
    }

    public long calculateNearlyUsedPackages()
    {
        return 1;
    }

    public boolean preSerialization()
    {
        return true;
    }

    public void postSerialization() {}

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The version byte must be read before the link because writeExternal writes it first;
        // reading the link first would start at the wrong position in the stream.
        super.checkVersion(DTO_VERSION, in.readByte());
        customParameterDTO = (CustomParameterDTO)LinkReferenceExternalizer.readLink(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);        
        LinkReferenceExternalizer.writeLink(out, customParameterDTO);
    }
}
