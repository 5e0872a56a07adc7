package com.adobe.drive.data.manager.result;

import com.adobe.drive.data.provider.search.IMPLocalizedObject;

/**
 * Represents an object and the localized display value. To get the display
 * value of unlocalized objects, the display value is identical to the key.
 */
public class DMLocalizedObject
{
	/**
	 * Every getter reads through this provider object on each call, and nothing is cached here.
	 */
	private final IMPLocalizedObject localizedObject;

	/**
	 * Constructor.
	 * 
	 * @param localizedObject
	 *            The data provider specific localized object.
	 */
	public DMLocalizedObject(IMPLocalizedObject localizedObject)
	{
		this.localizedObject = localizedObject;
	}

	/**
	 * Gets the key of this object, the identifier used for this type of object.
	 * 
	 * @return the key string.
	 */
	public String getKey()
	{
		return localizedObject.getKey();
	}

	/**
	 * Gets the display value of the represented object.
	 * 
	 * @return the display value.
	 */
	public String getDisplayValue()
	{
		// For an unlocalized object this is expected to equal the key.
		return localizedObject.getDisplayValue();
	}
}
