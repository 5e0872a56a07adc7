/*
 * Holds a vocabulary's name, description and items, with the items kept in the order addItem was
 * called.
 */
package com.adobe.versioncue.metadata.internal.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed <code>vocabulary</code> element with its items in document order.
 */
public class ParseVocabulary {

	private String name;
	private String description;
	private List items = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the live list, so changes made through it show in this vocabulary.
	 */
	public List getItems() {
		return items;
	}

	public void addItem(ParseVocabularyItem item) {
		items.add(item);
	}
}
