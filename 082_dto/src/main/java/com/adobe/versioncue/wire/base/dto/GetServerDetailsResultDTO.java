/*
 * Result DTO holding an int status code and a map of server details, set through the constructor
 * or setters. writeExternal writes a version byte, the status as an int, then the map through
 * writeObject. readExternal reads the same three items in the same order and passes the version it
 * read to checkVersion.
 */
package com.adobe.versioncue.wire.base.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public class GetServerDetailsResultDTO extends CheckResultDTO
{
	private static final long serialVersionUID = 6303857272766977952L;
	@SuppressWarnings("unused")
	private static final byte DTO_VERSION = 1;

	private int statusCode;

	private Map<String, Object> serverDetails;

    public GetServerDetailsResultDTO()
    {
        super();
    }

    public GetServerDetailsResultDTO(int statusCode, Map<String, Object> serverDetails)
    {
        super();
        this.statusCode = statusCode;
        this.serverDetails = serverDetails;
    }

    public Map<String, Object> getServerDetails()
    {
        return serverDetails;
    }

    public void setServerDetails(Map<String, Object> serverDetails)
    {
        this.serverDetails = serverDetails;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        super.checkVersion(DTO_VERSION, in.readByte());
        statusCode = in.readInt();
        // The map comes back through an unchecked cast, and writeObject needed every key and value
        // to be serializable.
        serverDetails = (Map<String, Object>) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeByte(DTO_VERSION);        
        out.writeInt(statusCode);
        out.writeObject(serverDetails);
    }

}
