package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.IXMPVocabularyItem;

import java.util.Random;

/**
 * Implementation of the IXMPVocabularyItem interface.
 *
 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem
 */
public class XMPVocabularyItem implements IXMPVocabularyItem {

	private String item;
	private IXMPVocabulary vocabulary;
	private String description;
	private boolean isRegExp;
	
	/**
	 * Return a random Integer ID of the XMPVocabularyItem.
	 *
	 * @return a new random Integer ID on each call.
	 */
	public Integer getId() {
		return new Integer(new Random().nextInt());
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#setItem(String)
	 */
	public void setItem(String item) {
		this.item = item;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#getItem()
	 */
	public String getItem() {
		return item;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#getVocabulary()
	 */
	public IXMPVocabulary getVocabulary() {
		return vocabulary;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#setVocabulary(IXMPVocabulary)
	 */
	public void setVocabulary(IXMPVocabulary voc) {
		removeFromVocabulary(getVocabulary());
		addToVocabulary(voc);
		vocabulary = voc;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#getDescription()
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#setDescription(String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#isRegularExp()
	 */
	public boolean isRegularExp() {
		return isRegExp;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabularyItem#setIsRegularExp(boolean)
	 */
	public void setIsRegularExp(boolean isRegularExp) {
		isRegExp = isRegularExp;
	}
	
	private void addToVocabulary(IXMPVocabulary voc) {
		if (voc != null) {
			voc.addItem(this);
		}
	}
	
	private void removeFromVocabulary(IXMPVocabulary voc) {
		if (voc != null) {
			voc.removeItem(this);
		}
	}
}
