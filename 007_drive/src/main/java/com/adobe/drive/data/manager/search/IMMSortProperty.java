package com.adobe.drive.data.manager.search;

/**
 * Represents the standard sort field of an asset.
 */
public interface IMMSortProperty
{
	/**
	 * Gets the name of this field.
	 * 
	 * @return the name of this field.
	 */
	String getName();

	/**
	 * Gets the desired sort order of this field.
	 * 
	 * @return True if this field is sorted ascending, else descending.
	 */
	boolean isSortOrder();
}
