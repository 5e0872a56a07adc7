package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents an expression of the search query in the search service. Expressions are used for building up the search
 * query:
 * <ul>
 * <li>criteria: the name of the search criteria.</li>
 * <li>operator: the name of the operator.</li>
 * <li>value: the value of the expression. Its type has to match the value type of the search criteria.</li>
 * </ul>
 */
public class SearchExpressionDTO extends CheckDTO
{
	private static final long serialVersionUID = -4847654234345671100L;

	private final static byte DTO_VERSION = 1;

	/** the name of the search criteria. */
	private String criteriaName;

	/** the operator. */
	private String operator;

	/** the value of the expression   */
	private Object value;

	/** Creates default instance */
	public SearchExpressionDTO()
	{
		super();
	}

	/** Creates parameterized instance */
	public SearchExpressionDTO(String criteriaName, String operator, Object value)
	{
		super();
		this.criteriaName = criteriaName;
		this.operator = operator;
		this.value = value;
	}

	public String getCriteriaName()
	{
		return this.criteriaName;
	}
  public void setCriteriaName (String criteriaName)
	{
		this.criteriaName = criteriaName;
	}
  public String getOperator()
	{
		return this.operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public Object getValue()
	{
		return this.value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	/**
	 * Reads in the order writeExternal writes: version, criteria name, operator, value.
	 */
	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		this.criteriaName = in.readUTF();
    this.operator = in.readUTF();
    this.value = in.readObject();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		// Both criteriaName and operator go through writeUTF, so they must be non-null before
		// serialization. Only value may be null.
		out.writeUTF(this.criteriaName);
		out.writeUTF(this.operator);
		// The runtime type of value must be one the stream's writeObject can handle; the reader
		// gets back whatever type was written.
		out.writeObject(this.value);
	}

}
