package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckResultDTO;
import com.adobe.versioncue.serialization.MonitorableParameterField;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This is the DTO for the result of a search action on the server side.
 * This DTO contains a list of AssetResultItemDTO's and one ResultSetPageResultDTO.
 * It must not be serialized.
 */
public class SearchResultDTO extends CheckResultDTO
{
  private static final long serialVersionUID = -6029278911863961029L;
  
  /** The current version of this class */
  private static final byte DTO_VERSION = 1;
  
  @MonitorableParameterField
  private AssetResultItemDTO[] assetResultItemDTOs;
  @MonitorableParameterField
  private ResultSetPageResultDTO resultSetPageResultDTO;
  @MonitorableParameterField
  private int statusCode;
  
  /**
   * There is no no-arg constructor, so instances are built only directly with all three values.
   */
  public SearchResultDTO(AssetResultItemDTO[] assetResultItemDTOs, ResultSetPageResultDTO resultSetPageResultDTO,
                         int statusCode)
  {
    super();
    this.assetResultItemDTOs = assetResultItemDTOs;
    this.resultSetPageResultDTO = resultSetPageResultDTO;
    this.statusCode = statusCode;
  }
  
  
  /**
   * the list of <code>AssetResultItemDTO</code>s
   */
  public AssetResultItemDTO[] getAssetResultItemDTOs()
  {
    return assetResultItemDTOs;
  }

  /**
   * the list of <code>AssetResultItemDTO</code>s
   */
  public void setAssetResultItemDTOs(AssetResultItemDTO[] assetResultItemDTOs)
  {
    this.assetResultItemDTOs = assetResultItemDTOs;
  }

  /**
   * The head part of the corresponding result set, containing the needed information for
   * further calls to <code>getSearchResultPaging()</code>
   */
  public ResultSetPageResultDTO getResultSetPageResultDTO()
  {
    return resultSetPageResultDTO;
  }

  /**
   * The head part of the corresponding result set, containing the needed information for
   * further calls to <code>getSearchResultPaging()</code>  
   */
  public void setResultSetPageResultDTO(ResultSetPageResultDTO resultSetPageResultDTO)
  {
    this.resultSetPageResultDTO = resultSetPageResultDTO;
  }

  public int getStatusCode ()
  {
    return this.statusCode;
  }
  
  public void setStatusCode (int statusCode)
  {
    this.statusCode = statusCode;
  }

	/**
	 * Any attempt to read this object fails with an IOException, in line with the class rule that
	 * it is never serialized. writeExternal fails the same way on output.
	 */
	public void readExternal (ObjectInput in) throws IOException, ClassNotFoundException
	{
    throw new IOException("do not serialize this object");
	}

	public void writeExternal (ObjectOutput out) throws IOException 
	{
	  throw new IOException("do not serialize this object");
	}

}
