package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.core.IProcessContext;

/**
 * Interface definition for property used in a property expression. A search
 * property is defined by a name and modeltype.
 * 
 */
public interface ISearchProperty
{
	/**
	 * Retrieves the name of the search property.
	 * 
	 * @return name of property, e.g. "DateCreated"
	 */
	public String getName();
	
	/**
	 * Retrieves the model type of the property 
	 * 
	 * @return model type
	 */
	public int getModelType();
	
	
	/**
	 * Validate some object if can be used with this property for example a
	 * string date for a Date
	 * 
	 * @param sandbox
	 * @param value
	 * @return object of correct type for property
	 * @throws SearchException
	 */
	public Object validateValueType(IProcessContext sandbox, Object value)
			throws SearchException;


	/**
	 * Validates that the given operator can be used with this property.
	 * 
	 * @param sandbox
	 * @param operator
	 * @param propertyName
	 * @throws SearchException
	 */
	public void validateOperator(IProcessContext sandbox, int operator,
			String propertyName) throws SearchException;


	/**
	 * Add wildcards to a given string. WildCard characters are
	 * ISearchController.WILDCARD_SYMBOL
	 * 
	 * @param value
	 * @param operator
	 * @return value with wildcards added
	 */
	public Object addWildCards(Object value, int operator);


	/**
	 * Escapes some given value for a given operator
	 * 
	 * @param value
	 * @param operator
	 * @return escaped value
	 */
	public Object escapeValue(Object value, int operator);

}
