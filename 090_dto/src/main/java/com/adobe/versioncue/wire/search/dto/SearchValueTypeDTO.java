package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents a type of a value in the search service. It defines the basic type and the list of values(in case of an
 * enumeration).
 */
public class SearchValueTypeDTO extends CheckParameterDTO
{
	private static final long serialVersionUID = -4847643238883490110L;

	private final static byte DTO_VERSION = 1;

	/**
	 * Type of the searched value. This type is used to validate the queried value with the expressions about the
	 * criteria. String: "string" Number: "number" Boolean: "boolean" Date: "date" Enumeration: the field “values” has
	 * to be populated.
	 */
	private String type;

	/*
	 * values if type is “enumeration”.
	 */
	private LocalizedObjectDTO[] values;

	/** Creates default instance */
	public SearchValueTypeDTO()
	{
		super();
	}

	/** Creates parameterized instance */
	public SearchValueTypeDTO(String type, LocalizedObjectDTO[] values)
	{
		super();
		this.type = type;
		this.values = values;
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public LocalizedObjectDTO[] getValues()
	{
		return this.values;
	}

	public void setValues(LocalizedObjectDTO[] values)
	{
		this.values = values;
	}

	@Override
	public long calculateNearlyUsedPackages()
	{
		// Fixed estimate of one package, whatever the number of enumeration values.
		return 1;
	}

	public boolean preSerialization()
	{
		return true;
	}

	public void postSerialization()
	{

	}

	/**
	 * Reads version, then type, then values, matching the order in writeExternal.
	 */
	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		this.type = in.readUTF();
		this.values = (LocalizedObjectDTO[])in.readObject();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
    // The type goes through writeUTF and must be non-null. The values array may be null, as for
    // types that are not enumerations.
    out.writeUTF(this.type);
		out.writeObject(this.values);
	}
}
