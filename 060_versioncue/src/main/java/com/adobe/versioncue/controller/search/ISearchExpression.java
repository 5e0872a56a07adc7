package com.adobe.versioncue.controller.search;

/**
 * Abstract interface for search expressions.
 */
public interface ISearchExpression {

	/**
	 * Gets the category list defined for the search expression.
	 * 
	 * @return the categories of the expression
	 */
	public String[] getCategories();
}
