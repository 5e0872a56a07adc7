package com.adobe.versioncue.wire.search.dto;

/**
 * Contains all the service names used for the search service
 */
public interface IServiceNames
{
	/** Name of getSearchCriteria method */
	public static final String GET_SEARCH_CRITERIA = "wire.search.criteria_1";
	
	/** Name of search method */
	public static final String SEARCH = "wire.search.search_1";

	/** Name of getSearchResultPaging method */
	public static final String GET_SEARCH_RESULT_PAGING = "wire.search.resultpaging_1";
	}
