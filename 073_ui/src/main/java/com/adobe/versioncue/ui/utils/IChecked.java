package com.adobe.versioncue.ui.utils;

/**
 * Restrictions for Objects, which shall be determined by UI or can be sorted
 * by UI.
 * @see com.adobe.versioncue.ui.utils.SortedList
 *
 */
public interface IChecked {
	/**
	 * Gets the unique external-Id of the object. This is not the internal primary key of the persistence layer,
	 * but a special UI key!
	 *
	 * @return ID of the checked item.
	 */
	public Integer getId();

    /**
     * Returns the status of the selection of this element.
     * @return true if element checked.
     */
    public boolean isChecked();
}
