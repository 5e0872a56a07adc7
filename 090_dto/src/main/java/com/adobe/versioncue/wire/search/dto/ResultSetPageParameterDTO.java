/*
 * Puts the id, first index and size of a result-set page into one ResultSetPageDTO, next to the
 * asset and custom parameters that the base class holds. On the wire this class writes a version
 * byte, then the base class's data, then the nested page as an object. The page serializes its own
 * version byte and three ints through its own readExternal and writeExternal. Reading must follow
 * the same order.
 */
package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.ContainsAssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Asks for one page of an existing search result set of the given asset (the project searched).
 */
public class ResultSetPageParameterDTO extends ContainsAssetDTO
{
	private static final long serialVersionUID = 2894416931146069385L;

	private final static byte DTO_VERSION = 1;

	private ResultSetPageDTO resultSetPage;

	public ResultSetPageParameterDTO ()
	{
	}

	public ResultSetPageParameterDTO (int id, int index, int size, AssetDTO assetDTO, CustomParameterDTO customParameterDTO)
	{
		super(assetDTO, customParameterDTO);
		this.resultSetPage = new ResultSetPageDTO(id, index, size);
	}

	public ResultSetPageDTO getResultSetPage ()
	{
		return this.resultSetPage;
	}

	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
		checkVersion(DTO_VERSION, in.readByte());
		super.readExternal(in);
		this.resultSetPage = (ResultSetPageDTO) in.readObject();
	}

	public void writeExternal (ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		super.writeExternal(out);
		out.writeObject(this.resultSetPage);
	}
}
