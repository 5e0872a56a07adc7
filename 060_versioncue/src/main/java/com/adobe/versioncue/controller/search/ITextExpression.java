package com.adobe.versioncue.controller.search;

/**
 * Interface for search expressions that are defined as a text query.
 */
public interface ITextExpression extends ISearchExpression {
	
	/**
	 * Gets the text query that is used for searching.
	 * 
	 * @return the text query to search
	 */
	public String getSearchExpression();

}
