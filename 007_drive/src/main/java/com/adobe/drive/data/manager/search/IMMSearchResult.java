package com.adobe.drive.data.manager.search;

import com.adobe.drive.data.model.asset.IVersion;

/**
 * Contains the result of a search.
 */
public interface IMMSearchResult
{
	/**
	 * Gets the ID of the search result.
	 * 
	 * @return the ID of the search result.
	 */
	Integer getId();

	/**
	 * Gets a boolean indicating, whether the result is sorted or not.
	 * 
	 * @return a boolean indicating, whether the result is sorted or not.
	 */
	boolean isSorted();

	/**
	 * Gets the relative timeout of the search result.
	 * 
	 * @return the relative timeout of the search result.
	 */
	long getRelativeTimeout();

	/**
	 * Gets a set of versions, matching the provided search.
	 * 
	 * @return a set of versions, matching the provided search.
	 */
	IVersion[] getVersions();
}
