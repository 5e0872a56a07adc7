package com.adobe.drive.model.search;

/**
 * One page of a search result set: the result set ID, the index of the page and its size.
 */
public class SearchResultSetPage {

	private final int id;
	private final int index;
	private final int size;

	public SearchResultSetPage(int id, int index, int size) {
		this.id = id;
		this.index = index;
		this.size = size;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getSize() {
		return size;
	}
}
