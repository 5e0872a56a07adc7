package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchResultSetPage;

/**
 * 
 * <p>
 * Data object for parameter of GetSearchResultSetPage service method.
 * </p>
 * 
 */
public final class GetSearchResultSetPageParameter extends ContainsAssetParameter
{
	/**
	 * Search result set page.
	 */
	private final SearchResultSetPage searchResultSetPage;

	/**
	 * @param assetIdentity
	 * @param resultSetId
	 * @param firstPage
	 * @param pageSize
	 */
	public GetSearchResultSetPageParameter(AssetIdentity assetIdentity, int resultSetId, int firstPage, int pageSize,
			ICustomParameter customParameter)
	{
		super(assetIdentity, customParameter);
		// The three paging ints are wrapped into one SearchResultSetPage here; nothing in this
		// class checks their ranges, and the getter returns this same instance.
		this.searchResultSetPage = new SearchResultSetPage(resultSetId, firstPage, pageSize);
	}

	/**
	 * @return the searchResultSetPage
	 */
	public SearchResultSetPage getSearchResultSetPage()
	{
		return this.searchResultSetPage;
	}
}
