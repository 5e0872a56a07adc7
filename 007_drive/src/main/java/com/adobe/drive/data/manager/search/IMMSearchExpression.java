package com.adobe.drive.data.manager.search;

/**
 * Describes a single expression in a search query.
 */
public interface IMMSearchExpression
{

	/**
	 * Gets the name of the addressed "criteria" in a search query. For example,
	 * the fulltext criteria.
	 * 
	 * @return The criteria name.
	 */
	public String getCriteriaName();

	/**
	 * Gets the operator of the expression in the search query. For example, the
	 * "contains" operator in a fulltext search.
	 * 
	 * @return The operator used in the expression.
	 */
	public String getOperator();

	/**
	 * The value of the search expression, for example the search string of the
	 * fulltext search.
	 * 
	 * @return The value of the expression.
	 */
	public Object getValue();
}
