/*
 * The base of the section DTOs here: it writes and checks only a version byte of its own, which
 * subclasses emit after theirs by calling super.
 */
package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public abstract class SectionDTO
    extends CheckResultDTO
{

    private static final long serialVersionUID = 7438901955646425360L;
    private static final byte DTO_VERSION = 1;

    public SectionDTO()
    {
        super();
    }

    /**
     * Consumes exactly one byte and passes it to checkVersion with DTO_VERSION; it reads no
     * fields.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // read dto version
        checkVersion(DTO_VERSION, in.readByte());
        // nothing more to read
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // write dto version
        out.writeByte(DTO_VERSION);
    }
}
