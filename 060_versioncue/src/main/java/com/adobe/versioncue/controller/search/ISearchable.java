package com.adobe.versioncue.controller.search;

/**
 * Implemented by controller-like classes that are able to contribute searches
 * to Version Cue
 */
public interface ISearchable
{
	/**
	 * Text search type
	 */
	public static final int TYPE_TEXT = 0;
	
	/**
	 * Property expression search type
	 */
	public static final int TYPE_PROPEXP = 1;
	
	/**
	 * Default Performance search support
	 */
	public static final int DEFAULT_PERFORMANCE = 5;
	
	/**
	 * Gets the search executor for a given category.
	 * 
	 * @param category
	 * @param searchType
	 * @return <code>ISearchExecutor</code> for the category or
	 *         <code>null</code> if not supported
	 */
	public ISearchExecutor getSearchExecutor(String category, int searchType);


	/**
	 * Retrieves all property names for a given category.
	 * 
	 * @param category
	 * @return list of <code>ISearchProperty</code> or <code>null</code> if
	 *         not supported
	 */
	public ISearchProperty[] getProperties(String category);
	
	
	/**
	 * Gets the performance constant for this search able type.
	 * 
	 * @return performance constant
	 */
	public int getPerformance();
}
