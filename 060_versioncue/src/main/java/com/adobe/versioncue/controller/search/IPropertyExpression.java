package com.adobe.versioncue.controller.search;

/**
 * Interface for basic search expressed as property query.
 * The query is defined as a triple &lt;property&gt;
 * &lt;relationalOperator&gt;&lt;value&gt;. The relationalOperators are
 * defined in <code>ISearchController.java</code>.
 */
public interface IPropertyExpression extends ISearchExpression {
	
	/**
	 * Gets the property name to query.
	 * 
	 * @return the property name to query
	 */
	public String getProperty();
	
	/**
	 * Gets the relational operator for expressing the query.
	 * 
	 * @return the relational operator
	 */
	public int getOperator();
	
	/**
	 * Gets the value to compare the property value with.
	 * 
	 * @return the value to compare the property value with
	 */
	public Object getValue();

}
