/*
 * Carries a status code and an array of search criteria back to a caller, and serializes both by
 * hand rather than through default field serialization. The stream holds a version byte, then the
 * status as an int, then the whole array as one object. readExternal reads them in that same order
 * once checkVersion accepts the byte.
 */
package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GetCriteriaResultDTO extends CheckResultDTO
{
  private static final long         serialVersionUID = - 4847643234345670110L;
  
  private final static byte DTO_VERSION = 1;
  
  private int statusCode;
  private SearchCriteriaDTO[] criterias;
  
  public GetCriteriaResultDTO ()
  {
    super ();
  }
  
  public GetCriteriaResultDTO (int statusCode, SearchCriteriaDTO[] criterias)
  {
    super ();
    this.statusCode = statusCode;
    this.criterias = criterias;
  }

  public int getStatusCode ()
  {
    return this.statusCode;
  }
  
  public void setStatusCode (int statusCode)
  {
    this.statusCode = statusCode;
  }

  public SearchCriteriaDTO[] getCriterias ()
  {
    return this.criterias;
  }

  public void setCriterias (SearchCriteriaDTO[] criterias)
  {
    this.criterias = criterias;
  }

	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		this.statusCode  		 = in.readInt();
		// The array travels as a single object, so a null array is written and read back as null.
		this.criterias = (SearchCriteriaDTO[])in.readObject();
	}

	public void writeExternal (ObjectOutput out) throws IOException 
	{
		out.writeByte(DTO_VERSION);
		out.writeInt(statusCode);
		out.writeObject(criterias);
	}
}
