package com.adobe.versioncue.wire.file.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** Result of closing a file handle.
 *
 */
public class CloseResultDTO extends CheckResultDTO
{
    private static final long serialVersionUID = -5688222187128048865L;
    private static final byte DTO_VERSION = 1;
    private int statusCode; // see IStatusCodes

    // Constructors
    /** Creates a new instance of CloseResultDTO.
     *
     */
    public CloseResultDTO()
    {
        // With no argument the result reports STATUS_OK, so a failure must be set explicitly.
        this(IStatusCodes.STATUS_OK);
    }

    /** Creates a new instance of CloseResultDTO.
     *
     * @param statusCode the status of the close request
     */
    public CloseResultDTO(final int statusCode)
    {
        this.statusCode = statusCode;
    }

    // Accessors
    public int getStatusCode()
    {
        return this.statusCode;
    }

    public void setStatusCode(final int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void readExternal(final ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        checkVersion(DTO_VERSION, in.readByte());
        this.statusCode = in.readInt();
    }

    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // The layout is a version byte, then the 4-byte status code: 5 bytes. readExternal must
        // stay in step with this order.
        out.writeByte(DTO_VERSION);
        out.writeInt(this.statusCode);
    }
}
