/*
 * Holds one alias entry: the property it points to, an alias type, a collection index, a function
 * string, an alt-text attribute and a base-property flag. The schema is not stored but read from
 * the property's element. compareTo orders entries with base properties first, then by schema
 * name, property name, collection index, alt-text attribute and function.
 */
package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPAlias;
import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPSchema;

/**
 * Implementation of IXMPAlias interface.
 * 
 * @see com.adobe.versioncue.metadata.IXMPAlias
 */
public class XMPAlias implements IXMPAlias, Comparable {
	private IXMPProperty property;
	private int aliastype;
	private int colindex;
	/**
	 * These default to empty strings so that compareTo can compare entries whose function or
	 * attribute was never set.
	 */
	private String function = "";
	private String aliasedaltattr = "";
	private boolean isbaseproperty;
	
	/**
		 * @see java.lang.Comparable#compareTo(Object)
		 */
	public int compareTo(Object obj) {
		// Two base entries, or two non-base entries, fall through to the field-by-field comparison
		// below.
		int result = 0;
		//if "this" is the base property, it comes first.
		XMPAlias compObj = ((XMPAlias)obj);
		if (isBaseProperty() && !compObj.isBaseProperty()) {
			return -1;
		}
		else if (!isBaseProperty() && compObj.isBaseProperty()) {
			return 1;
		}	
		
		//Compare the schema next.
		result = getSchema().getName().compareTo(compObj.getSchema().getName());
		// Both schema names come from the property's element, so both entries need a property with
		// an element set before they can be compared.
		if (result != 0)
			return result;
		
		//Next compare the property.
		result = getProperty().getName().compareTo(compObj.getProperty().getName());
		// After this, collection indexes are compared with < and >, so 2 against 5 gives -1 and
		// equal indexes fall through.
		if (result != 0)
			return result;
		
		//Next compare the collIndex
		if (getCollIndex() < compObj.getCollIndex()) 
			return -1;
		else if (getCollIndex() > compObj.getCollIndex()) 
			return 1;
		
		//Next compare the alt-text attr
		result = getAliasedAltAttr().compareTo(compObj.getAliasedAltAttr());
		// Alt-text attributes and functions compare lexicographically by String.compareTo, so the
		// function decides only when every earlier key is equal.
		if (result != 0)
			return result;
		//Compare the function at last
		return getFunction().compareTo(compObj.getFunction());
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getSchema()
	 */
	public IXMPSchema getSchema() {
		// The element must be a schema: with assertions enabled a non-schema element fails the
		// assert, otherwise the cast throws ClassCastException; a null element yields null.
		IXMPElement element = getProperty().getElement();
		assert (element == null || element instanceof IXMPSchema) :
			"element is IXMPSchema";
		return (IXMPSchema)element;
	}	
	
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getProperty()
	 */
	public IXMPProperty getProperty() {
		return property;
	}


	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setProperty(IXMPProperty)
	 */
	public void setProperty(IXMPProperty property) {
		this.property = property;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getAliasType()
	 */
	public int getAliasType() {
		return aliastype;
	}
	
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setAliasType(int)
	 */
	public void setAliasType(int aliasType) {
		aliastype = aliasType;
	}
	
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getCollIndex()
	 */
	public int getCollIndex() {
		return colindex;
	}

	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setCollIndex(int)
	 */
	public void setCollIndex(int collIndex) {
		colindex = collIndex;
	}
	
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getFunction()
	 */
	public String getFunction() {
		return function;
	}

	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setFunction(String)
	 */
	public void setFunction(String function) {
		this.function = function;
	}
	
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#getAliasedAltAttr()
	 */
	public String getAliasedAltAttr() {
		return aliasedaltattr;
	}

	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setAliasedAltAttr(String)
	 */
	public void setAliasedAltAttr(String aliasedAltAttr) {
		aliasedaltattr = aliasedAltAttr;
	}
	
				
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#isBaseProperty()
	 */
	public boolean isBaseProperty() {
		return isbaseproperty;
	}
	
				
	/**
	 * @see com.adobe.versioncue.metadata.IXMPAlias#setBaseProperty(boolean)
	 */
	public void setBaseProperty(boolean baseProperty) {
		// This flag is the first sort key in compareTo, so changing it moves the entry to the
		// front or back of a sorted order.
		isbaseproperty = baseProperty;
	}
	
}
