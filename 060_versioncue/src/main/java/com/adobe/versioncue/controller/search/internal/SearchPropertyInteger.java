/*
 * Checks values and operators for an integer search property. Integer or Long values pass
 * unchanged, a String is parsed into a Long, and null passes through. Other types fail with error
 * 2002, and string-only operators fail with error 2003.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.core.IProcessContext;

public class SearchPropertyInteger extends SearchPropertyBase {

	/**
	 * Standard Constructor
	 *
	 */
	public SearchPropertyInteger () { //nothing
	}
	
	public SearchPropertyInteger (String name) {
		super (name);
	}

	public Object validateValueType(IProcessContext context, Object value) throws SearchException
	{
		if (value != null)
		{
			Object	newValue;
			
			// An Integer is kept as it is, while a parsed string always yields a Long, so callers
			// may receive either type.
			if (value instanceof Integer || value instanceof Long )
			{
				newValue = value;
			}
			else
			if (value instanceof String)
			{
				try
				{
					// "42" becomes Long 42, while "4.2" or a value beyond the long range throws
					// NumberFormatException and becomes error 2002.
					newValue = new Long((String)value);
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
	 * Refuses operators 8 to 11 and reports the operator number as text together with the property
	 * name.
	 */
	public void validateOperator(IProcessContext context, int op, String propName) throws SearchException
	{
		// For every Expression of type Integer
		// String-only operators are not allowed
		
		if (isStringOnlyOperator(op))
		{
			throw new SearchException(
							SearchComponent.createErrorStatus(
									context.getClientLocale(),
									2003,
									"operator_not_compatible_error",
									new Object[] { Integer.toString(op), propName }));
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.controller.search.ISearchProperty#getModelType()
	 */
	public int getModelType() {
		return 1;
	}
}
