package com.adobe.drive.data.manager.result;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.drive.data.provider.search.IMPSearchCriteria;

/**
 * Search criterion describes the capabilities of a search for certain fields.
 * Each criterion contains data types and operations that can handle the
 * respective fields, as well as the default value of the type and operation.
 */
public class DMSearchCriteria
{
	private final IMPSearchCriteria searchCriteria;

	/**
	 * Constructor.
	 * 
	 * @param searchCriteria
	 *            The data provider specific criteria.
	 */
	public DMSearchCriteria(IMPSearchCriteria searchCriteria)
	{
		this.searchCriteria = searchCriteria;
	}

	/**
	 * Gets the name of this criteria, localized.
	 * 
	 * @return The name of this criteria.
	 */
	public DMLocalizedObject getName()
	{
		// Each call builds a new wrapper, so two results are never the same instance; compare keys
		// rather than references.
		return new DMLocalizedObject(searchCriteria.getName());
	}

	/**
	 * Gets the namespace of this criterion.
	 * 
	 * @return the namespace of this criterion.
	 */
	public String getNamespace()
	{
		return searchCriteria.getNamespace();
	}

	/**
	 * Gets the type of this {@link DMSearchCriteria}, this is not localized.
	 * 
	 * @return the type.
	 */
	public DMSearchValueType getType()
	{
		return new DMSearchValueType(searchCriteria.getType());
	}

	/**
	 * Gets all operators that are available for this {@link DMSearchCriteria}.
	 * The operators are localized.
	 * 
	 * @return all available operators.
	 */
	public DMLocalizedObject[] getOperators()
	{
		// The provider array must not be null here; only the value type getter maps null through.
		IMPLocalizedObject[] ls = searchCriteria.getOperators();
		// A fresh array of the same length is built on each call, so callers may change it without
		// touching the provider array. An empty provider array gives an empty result.
		DMLocalizedObject[] los = new DMLocalizedObject[ls.length];
		for (int i = 0; i < ls.length; i++)
		{
			los[i] = new DMLocalizedObject(ls[i]);
		}
		return los;
	}

	/**
	 * Gets the default operator of this {@link DMSearchCriteria}.
	 * 
	 * @return the default operator.
	 */
	public DMLocalizedObject getDefaultOperator()
	{
		return new DMLocalizedObject(searchCriteria.getDefaultOperator());
	}
}
