/*
 * Reports a status code and a message as one instruction among InstructionDTO objects. A consumer
 * handles it by passing a visitor to accept, which calls back visitErrorInstruction with this
 * object. On the wire it is the version byte, the InstructionDTO fields, the status code int, then
 * the message in writeUTF form.
 */
package com.adobe.versioncue.wire.asset.instruction.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

/**
 * The failure of one parameter of a call: a status code (see IStatusCodes) and a message.
 */
public class ErrorInstructionDTO extends InstructionDTO
{
    private static final long serialVersionUID = 7438901955646425356L;
    private static final byte DTO_VERSION = 1;
    private int statusCode;
    private String message;

    public ErrorInstructionDTO()
    {
    }

    public ErrorInstructionDTO(int statusCode, String message)
    {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode()
    {
        return this.statusCode;
    }

    public String getMessage()
    {
        return this.message;
    }

    public void accept(IInstructionDTOVisitor visitor)
        throws InvocationTargetException
    {
        visitor.visitErrorInstruction(this);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        this.statusCode = in.readInt();
        this.message = in.readUTF();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeInt(this.statusCode);
        // writeUTF stores a two-byte length before the modified UTF-8 bytes, so a message is
        // limited to 65535 encoded bytes.
        out.writeUTF(this.message);
    }
}
