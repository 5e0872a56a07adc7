package com.adobe.versioncue.wire.search.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Represents a search query to be executed by <code>search()</code> method. Each instance of this class queries for a
 * single result set. This search query is specified using the following properties:
 * <ul>
 * <li>namespaces: the search namespaces to search in.</li>
 * <li>expressions: the list of the expressions of this query.</li>
 * <li>assets: the list of assets we started the search for. If there is no list of assets provided (null), then no
 * context object is taken into consideration when searching (it is a global search).</li>
 * <li>conjunction: flag if the single expression are AND-ed (true) or OR-ed (false) with together.</li>
 * <li>inclVersions: flag if the result is allowed to contain multiple versions per asset.</li>
 * <li>inclDeleted: flag if the result is also allowed to contain versions with status deleted.</li>
 * <li>sortProperty: the property to be sorted by, optional.</li>
 *  <li>resultLimit: the maximum result set size
 * <li>customParameterDTO: <code>CustomParameterDTO</code>, which is optional, can define some custom search params
 * to be used during the search.</li>
 * </ul>
 */

public class SearchParameterDTO extends CheckParameterDTO
{

	private static final long serialVersionUID = -4847654234985671100L;

	// --- the DTO version
	private final static byte DTO_VERSION = 1;

	private String[] namespaces;

	private SearchExpressionDTO[] expressions;

	private AssetDTO[] assets;

	private boolean conjunction;

	private boolean inclDeleted;

	private boolean inclVersions;

	private SortPropertyDTO sortProperty;
  
  private ResultSetPageDTO resultSetPage;
  
  private int resultLimit;

	private CustomParameterDTO customParameterDTO;

	/** Creates default instance */
	public SearchParameterDTO()
	{
	}

	/**
	 * Creates parameterized instance.
	 */
	public SearchParameterDTO(String[] namespaces, AssetDTO[] assets,
			SearchExpressionDTO[] expressions, boolean conjunction,
			boolean inclVersions, boolean inclDeleted,
			SortPropertyDTO sortProperty, ResultSetPageDTO resultSetPage, int resultLimit, CustomParameterDTO customParameterDTO)
	{
		this.namespaces = namespaces;
		this.assets = assets;
		this.expressions = expressions;
		this.conjunction = conjunction;
		this.inclVersions = inclVersions;
		this.inclDeleted = inclDeleted;
		this.sortProperty = sortProperty;
    this.resultSetPage = resultSetPage;
    this.resultLimit = resultLimit;
		this.customParameterDTO = customParameterDTO;
	}

	public String[] getNamespaces()
	{
		return this.namespaces;
	}

	public void setNamespaces(String[] namespaces)
	{
		this.namespaces = namespaces;
	}

	public SearchExpressionDTO[] getExpressions()
	{
		return this.expressions;
	}

	public void setExpressions(SearchExpressionDTO[] expressions)
	{
		this.expressions = expressions;
	}

	public AssetDTO[] getAssets()
	{
		return this.assets;
	}

	public void setAssets(AssetDTO[] assets)
	{
		this.assets = assets;
	}

	public boolean isConjunction()
	{
		return this.conjunction;
	}

	public void setConjunction(boolean conjunction)
	{
		this.conjunction = conjunction;
	}

	public boolean isInclDeleted()
	{
		return this.inclDeleted;
	}

	public void setInclDeleted(boolean inclDeleted)
	{
		this.inclDeleted = inclDeleted;
	}

	public boolean isInclVersions()
	{
		return this.inclVersions;
	}

	public void setInclVersions(boolean inclVersions)
	{
		this.inclVersions = inclVersions;
	}

	public SortPropertyDTO getSortProperty()
	{
		return this.sortProperty;
	}

	public void setSortProperty(SortPropertyDTO sortProperty)
	{
		this.sortProperty = sortProperty;
	}

  public ResultSetPageDTO getResultSetPage ()
  {
    return this.resultSetPage;
  }

  public void setResultSetPage (ResultSetPageDTO resultSetPage)
  {
    this.resultSetPage = resultSetPage;
  }

  public int getResultLimit ()
  {
    return this.resultLimit;
  }

  public void setResultLimit (int resultLimit)
  {
    this.resultLimit = resultLimit;
  }
  
	public CustomParameterDTO getCustomParameterDTO()
	{
		return this.customParameterDTO;
	}

	public void setCustomParameterDTO(CustomParameterDTO customParameterDTO)
	{
		this.customParameterDTO = customParameterDTO;
	}

    /**
     * Estimates one package for this parameter plus each asset's own estimate. With assets null
     * the result is 1; with two assets reporting 3 each it is 1 + 3 + 3 = 7.
     */
    public long calculateNearlyUsedPackages()
	{
		long needPackets = 0;
		// using assets
		if (this.assets != null)
		{
			for (AssetDTO asset : this.assets)
			{
				needPackets += asset.calculateNearlyUsedPackages();
			}
		}
		return 1 + needPackets;
	}

	/**
	 * Always allows serialization; postSerialization has nothing to undo.
	 */
	public boolean preSerialization()
	{
		return true;
	}

	public void postSerialization()
	{
	}

	/**
	 * Field order is part of the wire format and must mirror writeExternal: version, namespaces,
	 * assets, expressions, three flags, sort property, page, limit, custom parameter.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{

		checkVersion(DTO_VERSION, in.readByte());
		// Object fields use readObject, so any of them may arrive as null. A null assets array
		// means a global search, as the class comment describes.
		this.namespaces = (String[])in.readObject();
		this.assets = (AssetDTO[]) in.readObject();
		this.expressions = (SearchExpressionDTO[])in.readObject();
		// The flags are read as conjunction, inclVersions, inclDeleted. Swapping two of them on
		// one side still deserializes without error but silently changes the query.
		this.conjunction = in.readBoolean();
		this.inclVersions = in.readBoolean();
		this.inclDeleted = in.readBoolean();
		this.sortProperty = (SortPropertyDTO) in.readObject();
    this.resultSetPage = (ResultSetPageDTO)in.readObject();
    // The limit is a plain int taken as sent, with no range check here.
    this.resultLimit = in.readInt ();
    this.customParameterDTO = (CustomParameterDTO)in.readObject();
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeByte(DTO_VERSION);
		out.writeObject(this.namespaces);
		out.writeObject(this.assets);
		out.writeObject(this.expressions);
		out.writeBoolean(this.conjunction);
		out.writeBoolean(this.inclVersions);
		out.writeBoolean(this.inclDeleted);
		out.writeObject(this.sortProperty);
    out.writeObject(this.resultSetPage);
    out.writeInt(this.resultLimit);
		out.writeObject(this.customParameterDTO);
	}
}
