/*
 * Extends the search-criteria parameter with one result-set page. validate is inherited, so only
 * project is checked and the page may be null.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.model.search.SearchResultSetPage;

public class GetSearchResultSetPageParameter extends GetSearchCriteriaParameter {

	private final SearchResultSetPage searchresultSetPage;

	/**
	 * Arguments arrive as customParameter, then project, and are handed to the superclass in the
	 * opposite order.
	 */
	public GetSearchResultSetPageParameter(ICustomParameter customParameter,
			IProject project, SearchResultSetPage searchresultSetPage) {
		super(project, customParameter);
		this.searchresultSetPage = searchresultSetPage;
	}

	public SearchResultSetPage getSearchresultSetPage() {
		return searchresultSetPage;
	}

}
