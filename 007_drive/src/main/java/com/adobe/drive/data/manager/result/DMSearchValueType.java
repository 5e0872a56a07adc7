package com.adobe.drive.data.manager.result;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;
import com.adobe.drive.data.provider.search.IMPSearchValueType;

/**
 * Represents a data type with possible values that are allowed during a search.
 * This data type may not be localizable (has no values or already localized
 * values).
 */
public class DMSearchValueType
{
	private final IMPSearchValueType type;

	/**
	 * Constructor.
	 * 
	 * @param type
	 *            The data provider specific value type.
	 */
	public DMSearchValueType(IMPSearchValueType type)
	{
		this.type = type;
	}

	/**
	 * Gets the type of this value type, this is not localized.
	 * 
	 * @return the type.
	 */
	public String getType()
	{
		return type.getType();
	}

	/**
	 * Gets all possible values or null, if the values are not predefined (for
	 * example, a string or date/time occurred). If possible, localized values
	 * are returned, unlocalized values use identical display values.
	 * 
	 * @return the possible values or null, if not available.
	 */
	public DMLocalizedObject[] getValues()
	{
		IMPLocalizedObject[] ls = type.getValues();
		// Null means the values are not predefined and is passed on as null, not as an empty
		// array. This lets callers tell a free-form type from one with no allowed values.
		if (ls == null)
		{
			return null;
		}
		// Same length and order as the provider array.
		DMLocalizedObject[] los = new DMLocalizedObject[ls.length];
		for (int i = 0; i < ls.length; i++)
		{
			los[i] = new DMLocalizedObject(ls[i]);
		}
		return los;
	}
}
