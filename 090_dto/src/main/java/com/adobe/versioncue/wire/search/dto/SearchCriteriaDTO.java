package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.wire.base.dto.LocalizedObjectDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents a part of a query in the search service.
 * 
 * 		<li>namespace: the namespace to which this criteria is associated to.</li>
 *    <li>name: the display name of the criteria as it is going to be displayed in the search UI.</li>
 *    <li>type: type of the value used to compare against. predefined types:
 *    <ul>
 *    		<li>string</li>
 *        <li>number</li>
 *        <li>boolean</li>
 *        <li>date</li>
 *    </ul>
 *    <li>operators: list of operators that can be applied to this expression</li>
 *    <li>defaultOperator: the default operator for the search criteria</li>
 * 
 * 
 */
public class SearchCriteriaDTO extends CheckParameterDTO
{
	private static final long serialVersionUID = -4847643238885670110L;

	private final static byte DTO_VERSION = 1;
	
	/** the display name of the criteria. */
	private LocalizedObjectDTO name;

	/** the namespace to which this criteria is associated to. */
	private String namespace;
	
	/** the value type. */
	private SearchValueTypeDTO type;

	/** list of available operators. */
	private LocalizedObjectDTO[] operators;

	/** the default operator. */
	private LocalizedObjectDTO defaultOperator;

	/** Creates default instance */
	public SearchCriteriaDTO()
	{
		super();
	}

	/** Creates parameterized instance */
	public SearchCriteriaDTO(LocalizedObjectDTO name, String namespace, SearchValueTypeDTO type, 
                           LocalizedObjectDTO[] operators, LocalizedObjectDTO defaultOperator)
	{
		super();
    this.name = name;
    this.namespace = namespace;
    this.type = type;
    this.operators = operators;
    this.defaultOperator = defaultOperator;
	}

  public LocalizedObjectDTO getName ()
  {
    return this.name;
  }

  public void setName (LocalizedObjectDTO name)
  {
    this.name = name;
  }

  public String getNamespace ()
  {
    return this.namespace;
  }

  public void setNamespace (String namespace)
  {
    this.namespace = namespace;
  }

  public SearchValueTypeDTO getType ()
  {
    return this.type;
  }

  public void setType (SearchValueTypeDTO type)
  {
    this.type = type;
  }

public LocalizedObjectDTO[] getOperators ()
  {
    return this.operators;
  }

  public void setOperators (LocalizedObjectDTO[] operators)
  {
    this.operators = operators;
  }

  public LocalizedObjectDTO getDefaultOperator ()
  {
    return this.defaultOperator;
  }

  public void setDefaultOperator (LocalizedObjectDTO defaultOperator)
  {
    this.defaultOperator = defaultOperator;
  }

  /* (non-Javadoc)
	 * @see com.adobe.versioncue.serialization.CheckParameterDTO#calculateNearlyUsedPackages()
	 */
	@Override
	public long calculateNearlyUsedPackages()
	{
		// Fixed estimate of one package, whatever the number of operators or nested objects.
		return 1;
	}

	/**
	 * Always allows serialization; there is no state to prepare, so postSerialization has nothing
	 * to undo.
	 */
	public boolean preSerialization()
	{
		return true;
	}

	public void postSerialization()
	{
	}

	/**
	 * Must read in the order writeExternal writes: version, name, namespace, type, operators,
	 * default operator.
	 */
	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());

    this.name = (LocalizedObjectDTO)in.readObject();
    // Unlike the other fields, namespace travels through writeUTF. It must therefore be non-null,
    // and its encoded form is limited to 65535 bytes; the object fields may be null.
    this.namespace = in.readUTF();
    this.type = (SearchValueTypeDTO)in.readObject();
    this.operators = (LocalizedObjectDTO[])in.readObject();
    this.defaultOperator = (LocalizedObjectDTO)in.readObject();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);

		out.writeObject(this.name);
    out.writeUTF(this.namespace);
		out.writeObject(this.type);
		out.writeObject(this.operators);
		out.writeObject(this.defaultOperator);
	}
}
