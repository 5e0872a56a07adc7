/*
 * Checks values and operators for a float search property. A Float passes unchanged, a String is
 * parsed into a Float, and null passes through. Other types, Double included, fail with error
 * 2002, and string-only operators fail with error 2003.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.core.IProcessContext;

public class SearchPropertyFloat extends SearchPropertyBase
{
	/**
	 * Standard Constructor
	 *
	 */
	public SearchPropertyFloat () { //nothing
	}
	
	public SearchPropertyFloat (String name) {
		super (name);
	}

	public Object validateValueType(IProcessContext context, Object value) throws SearchException
	{
		if (value != null)
		{
			Object	newValue;
			
			// Only Float is accepted as a number here, so a Double or an Integer value is refused
			// below.
			if (value instanceof Float)
			{
				newValue = value;
			}
			else
			if (value instanceof String)
			{
				try
				{
					// "1.5" becomes Float 1.5, while "abc" throws NumberFormatException and is
					// reported as error 2002.
					newValue = new Float((String)value);
				}
				catch (NumberFormatException e)
				{
					throw new SearchException(
									SearchComponent.createErrorStatus(
											context.getClientLocale(),
											2002,
											"type_not_compatible_error",
											null));
				}
			}
			else
			{
				throw new SearchException(
								SearchComponent.createErrorStatus(
										context.getClientLocale(),
										2002,
										"type_not_compatible_error",
										null));
			}
			
			return newValue;
		}
		
		return value;
	}

	
	/**
	 * Operators 8 to 11 apply only to strings and are refused here.
	 */
	public void validateOperator(IProcessContext context, int searchOperator, String propName) throws SearchException
	{
		// For every Expression of type Float
		// String-only operators are not allowed
		
		if (isStringOnlyOperator(searchOperator))
		{
			throw new SearchException(
							SearchComponent.createErrorStatus(
									context.getClientLocale(),
									2003,
									"operator_not_compatible_error",
									new Object[] { Integer.toString(searchOperator), propName }));
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.search.ISearchProperty#getModelType()
	 */
	public int getModelType() {
		return 2;
	}

}
