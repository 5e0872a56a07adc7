package com.adobe.versioncue.controller.search;

/**
 * Interface definition for accessing the several search options.
 *
 */

public interface ISearchOptions {

	/**
	 * Checks if versions should be taken into account in search
	 * 
	 * @return Value for versions flag
	 */
	public abstract boolean getIncludeVersions();

	
	/**
	 * Checks if deleted assets should be taken into account in search
	 * 
	 * @return Value for deleted flag
	 */
	public abstract boolean getIncludeDeleted();

	
	
	/**
	 * Checks if the search operation is executed asynchronously
	 * 
	 * @return Value for async flag
	 */
	public abstract boolean getAsync();

}
