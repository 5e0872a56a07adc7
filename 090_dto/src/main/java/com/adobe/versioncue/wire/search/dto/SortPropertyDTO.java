/*
 * Names a search criterion or property to sort by, together with a boolean order flag, and
 * serializes both by hand. The stream holds a version byte, then the name in modified UTF-8, then
 * the flag. readExternal reads them back in the same order once checkVersion accepts the byte.
 */
package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SortPropertyDTO extends CheckDTO
{
	private static final long serialVersionUID = -4847643234655671100L;

	private final static byte DTO_VERSION = 1;

	/** the name of the search criteria or a name of a property to be sorted by. */
	private String name;

	/** the sort order. */
	private boolean sortOrder;

	/** Creates default instance */
	public SortPropertyDTO()
	{
		super();
	}

	/** Creates parameterized instance */
	public SortPropertyDTO(String name, boolean sortOrder)
	{
		super();
		this.name = name;
		this.sortOrder = sortOrder;
	}

  public String getName ()
  {
    return this.name;
  }

  public void setName (String name)
  {
    this.name = name;
  }

  public boolean getSortOrder ()
  {
    return this.sortOrder;
  }

  public void setSortOrder (boolean sortOrder)
  {
    this.sortOrder = sortOrder;
  }

  public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		this.name = in.readUTF();
    this.sortOrder = in.readBoolean();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		// writeUTF rejects a null name with a NullPointerException, and it rejects a name longer
		// than 65535 encoded bytes, so name must be set to a short enough value before writing.
		out.writeUTF(this.name);
		out.writeBoolean(this.sortOrder);
	}
}
