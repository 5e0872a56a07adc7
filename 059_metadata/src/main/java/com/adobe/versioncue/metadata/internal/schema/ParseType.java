package com.adobe.versioncue.metadata.internal.schema;

import com.adobe.versioncue.metadata.IXMPVocabulary;

/**
 * A parsed <code>type</code> or <code>basetype</code> element. A base type may name the type it
 * inherits from and a vocabulary together with the kind of choice (attribute
 * <code>voctype</code>: closed, open, xclosed or xopen).
 */
public class ParseType extends ParseElement {

	private String inherited;
	private String vocabulary;
	private int vocabularyType = IXMPVocabulary.CHOICE_CLOSED;

	public String getInherited() {
		return inherited;
	}

	public void setInherited(String inherited) {
		this.inherited = inherited;
	}

	public String getVocabulary() {
		return vocabulary;
	}

	public void setVocabulary(String vocabulary) {
		this.vocabulary = vocabulary;
	}

	public int getVocabularyType() {
		return vocabularyType;
	}

	/**
	 * An absent or unknown value keeps the closed choice.
	 */
	public void setVocTypeAsString(String vocType) {
		if ("open".equalsIgnoreCase(vocType))
			vocabularyType = IXMPVocabulary.CHOICE_OPEN;
		else if ("xclosed".equalsIgnoreCase(vocType))
			vocabularyType = IXMPVocabulary.XCHOICE_CLOSED;
		else if ("xopen".equalsIgnoreCase(vocType))
			vocabularyType = IXMPVocabulary.XCHOICE_OPEN;
		else
			vocabularyType = IXMPVocabulary.CHOICE_CLOSED;
	}
}
