/*
 * Abstract base for instructions that are externalized and handled through a visitor. Its own part
 * of the wire form is a single version byte, written by writeExternal and checked by readExternal.
 * Subclasses call these around their own fields and implement accept.
 */
package com.adobe.versioncue.wire.asset.instruction.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;

public abstract class InstructionDTO extends CheckResultDTO
{
    private static final long serialVersionUID = 7438901955646425354L;
    private static final byte DTO_VERSION = 1;

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        // Reads exactly one byte, so a subclass reader stays aligned with what writeExternal
        // wrote.
        checkVersion(DTO_VERSION, in.readByte());
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(DTO_VERSION);
    }

    public abstract void accept(IInstructionDTOVisitor visitor)
        throws InvocationTargetException;
}
