package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPVocabulary;
import com.adobe.versioncue.metadata.IXMPVocabularyItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Implementation of the IXMPVocabulary interface.
 *
 * @see com.adobe.versioncue.metadata.IXMPVocabulary
 */
public class XMPVocabulary implements IXMPVocabulary {

	private Map itemMap;	///<Vocabulary items, need not persistent
	
	private int voctype;
	private String name;
	private String description;
	
	/**
	 * Return a random Integer ID of the XMPVocabulary.
	 *
	 * @return a new random Integer ID on each call.
	 */
	public Integer getId() {
		return new Integer(new Random().nextInt());
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#getVocType()
	 */
	public int getVocType() {
		return voctype;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#setVocType(int)
	 */
	public void setVocType(int vocabularyType) {
		voctype = vocabularyType;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#getName()
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#getDescription()
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#setDescription(String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#addItem(IXMPVocabularyItem)
	 */
	public void addItem(IXMPVocabularyItem item) {
		if (item != null) 
			getItemMap().put(item.getItem(), item);
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#getItems()
	 */
	public Collection getItems() {
		return getItemMap().values();
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#hasItem(String)
	 */
	public boolean hasItem(String item) {
		return getItemMap().containsKey(item);
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#getItem(String)
	 */
	public IXMPVocabularyItem getItem(String item) {
		return (IXMPVocabularyItem)getItemMap().get(item);
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPVocabulary#removeItem(IXMPVocabularyItem)
	 */
	public void removeItem(IXMPVocabularyItem vocItem) {
		if (vocItem != null) {
			getItemMap().remove(vocItem.getItem());
		}
	}
	
	private Map getItemMap() {
		if (itemMap == null) {
			itemMap = new HashMap();
		}
		return itemMap;
	}
	
}
