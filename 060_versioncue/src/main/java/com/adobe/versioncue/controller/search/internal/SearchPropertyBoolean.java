/*
 * Checks values and operators for a boolean search property. A Boolean value passes unchanged, a
 * String is converted, null passes through, and anything else is refused with error 2002.
 * String-only operators are refused with error 2003.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.core.IProcessContext;

public class SearchPropertyBoolean extends SearchPropertyBase {
	
	/**
	 * Standard Constructor
	 *
	 */
	public SearchPropertyBoolean () { //nothing
	}
	
	public SearchPropertyBoolean (String name) {
		super (name);
	}

	public Object validateValueType(IProcessContext context, Object value) throws SearchException
	{
		// A null value skips every check and is returned as null.
		if (value != null)
		{
			Object	newValue;
			
			if (value instanceof Boolean)
			{
				newValue = value;
			}
			else
			if (value instanceof String)
			{
				try
				{
					// Any string other than "true" (ignoring case) becomes FALSE, so "yes" yields
					// FALSE.
					newValue = new Boolean((String)value);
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
	 * Operators 8 to 11 are refused; the message receives the operator number as text and the
	 * property name.
	 */
	public void validateOperator(IProcessContext context, int searchOperator, String propName) throws SearchException
	{
		// For every Expression of type Boolean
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
		// Each property class shown returns its own fixed code: Integer 1, Float 2, Date 4,
		// Boolean 5.
		return 5;
	}
}
