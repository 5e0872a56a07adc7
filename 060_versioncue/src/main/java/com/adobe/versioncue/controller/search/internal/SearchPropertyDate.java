/*
 * Checks values and operators for a date search property. Date and GregorianCalendar values pass
 * unchanged, a String is parsed as ISO 8601, null passes through, and other types fail with error
 * 2002. String-only operators fail with error 2003.
 */
package com.adobe.versioncue.controller.search.internal;

import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.controller.search.SearchException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.utils.ISO8601DateTime;

import java.util.Date;
import java.util.GregorianCalendar;

public class SearchPropertyDate extends SearchPropertyBase {
	
	/**
	 * Standard Constructor
	 *
	 */
	public SearchPropertyDate () { //nothing
	}
	
	public SearchPropertyDate (String name) {
		super (name);
	}

	public Object validateValueType(IProcessContext context, Object value) throws SearchException
	{
		if (value != null)
		{
			Object	newValue;
			
			// A GregorianCalendar is kept as it is rather than turned into a Date, so callers may
			// receive either type.
			if (value instanceof Date  || value instanceof GregorianCalendar)
			{
				newValue = value;
			}
			else
			if (value instanceof String)
			{
				try
				{
					// Any Throwable raised while parsing, not only a format error, becomes the
					// same type error 2002.
					newValue = ISO8601DateTime.getInst().toNative((String)value);
				}
				catch (Throwable e )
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
	 * Refuses operators 8 to 11 and reports the operator number and the property name.
	 */
	public void validateOperator(IProcessContext context, int searchOperator, String propName) throws SearchException
	{
		// For every Expression of type DATE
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
		return 4;
	}
}
