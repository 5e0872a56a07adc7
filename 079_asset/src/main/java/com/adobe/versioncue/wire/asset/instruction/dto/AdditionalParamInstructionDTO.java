package com.adobe.versioncue.wire.asset.instruction.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

/**
 * A named value that belongs to the whole call rather than to one asset, e.g. the server uuid of
 * a mount or the result set page of a search.
 */
public class AdditionalParamInstructionDTO extends InstructionDTO
{
    private static final long serialVersionUID = 7438901955646425357L;
    private static final byte DTO_VERSION = 1;
    private String key;
    private Object value;

    public AdditionalParamInstructionDTO()
    {
    }

    public AdditionalParamInstructionDTO(String key, Object value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return this.key;
    }

    public Object getValue()
    {
        return this.value;
    }

    public void accept(IInstructionDTOVisitor visitor)
        throws InvocationTargetException
    {
        visitor.visitAdditionalParamInstruction(this);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.key = in.readUTF();
        this.value = in.readObject();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeUTF(this.key);
        out.writeObject(this.value);
    }
}
