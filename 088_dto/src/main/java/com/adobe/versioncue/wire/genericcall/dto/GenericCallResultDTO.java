/*
 * Serializes only a version byte, because the generic call's result has no fields of its own;
 * readExternal reads that byte back and checks it against DTO_VERSION.
 */
package com.adobe.versioncue.wire.genericcall.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A result of the generic call (see IServiceNames.GENERIC).
 */
public class GenericCallResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = 5527614934561803374L;
    private static final byte DTO_VERSION = 1;

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);
    }
}
