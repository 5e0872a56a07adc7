package com.adobe.versioncue.metadata.internal.schema;

/**
 * A parsed vocabulary <code>item</code>: its body text is the value; the attribute
 * <code>regularExp="true"</code> marks the value as a regular expression.
 */
public class ParseVocabularyItem {

	private String item;
	private String description;
	private boolean regularExp;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isRegularExp() {
		return regularExp;
	}

	public void setRegularExp(boolean regularExp) {
		this.regularExp = regularExp;
	}
}
