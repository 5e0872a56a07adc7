package com.adobe.drive.data.manager.search;

/**
 * A result set page, describes one page of a specific result set by the result
 * set ID, page ID and page size.
 */
public interface IMMResultSetPage
{
	/**
	 * Gets the ID of this result page.
	 * 
	 * @return the ID of this result page.
	 */
	int getId();

	/**
	 * Gets the index of this page.
	 * 
	 * @return the index of this page.
	 */
	int getIndex();

	/**
	 * Gets the number of elements in this page.
	 * 
	 * @return the number of elements in this page.
	 */
	int getSize();
}
