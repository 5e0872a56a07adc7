package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * One page of a search result set: the id of the result set, the index of the page's first
 * result and the page size.
 */
public class ResultSetPageDTO extends CheckDTO
{
	private static final long serialVersionUID = -1160528346917282407L;

	private final static byte DTO_VERSION = 1;

	private int id;

	private int index;

	private int size;

	public ResultSetPageDTO ()
	{
	}

	public ResultSetPageDTO (int id, int index, int size)
	{
		this.id = id;
		this.index = index;
		this.size = size;
	}

	public int getId ()
	{
		return this.id;
	}

	public int getIndex ()
	{
		return this.index;
	}

	public int getSize ()
	{
		return this.size;
	}

	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		this.id = in.readInt();
		this.index = in.readInt();
		this.size = in.readInt();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		out.writeInt(this.id);
		out.writeInt(this.index);
		out.writeInt(this.size);
	}
}
