package com.adobe.versioncue.metadata.internal;

import com.adobe.versioncue.metadata.IXMPAlias;
import com.adobe.versioncue.metadata.IXMPElement;
import com.adobe.versioncue.metadata.IXMPProperty;
import com.adobe.versioncue.metadata.IXMPType;

import java.util.Random;

/**
 * Implementation of the IXMPProperty interface.
 * 
 * @see com.adobe.versioncue.metadata.IXMPProperty
 */
public class XMPProperty implements IXMPProperty {

	private String name;
	private IXMPElement element;
	private IXMPType type;
	private int coltype;
	private int orderno;
	private String description;
	private IXMPAlias alias;

	/**
	 * Return a random Integer ID of the XMPProperty.
	 * 
	 * @return a new random Integer ID on each call.
	 */
	public Integer getId() {
		return new Integer(new Random().nextInt());
	}

	/**
	 * Return true if the the property is a collection
	 * 
	 * @return true if the the property is a collection
	 */
	public boolean isCollection() {
		return(getCollType() != 0);
	}


	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getElement()
	 */
	public IXMPElement getElement() {
		return element;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setElement(IXMPElement)
	 */
	public void setElement(IXMPElement newElement) {
		removeFromElement(getElement());
		addToElement(newElement);
		element = newElement;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getType()
	 */
	public IXMPType getType() {
		return type;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setType(IXMPType)
	 */
	public void setType(IXMPType type) {
		this.type = type;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getCollType()
	 */
	public int getCollType() {
		return coltype;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setCollType(int)
	 */
	public void setCollType(int collType) {
		coltype = collType;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getOrderNo()
	 */
	public int getOrderNo() {
		return orderno;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setOrderNo(int)
	 */
	public void setOrderNo(int orderNo) {
		orderno = orderNo;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setDescription(String)
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#setAlias(IXMPAlias)
	 */
	public void setAlias(IXMPAlias alias) {
		this.alias = alias;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getAlias()
	 */
	public IXMPAlias getAlias() {
		return alias;
	}
	
	/**
	 * @see com.adobe.versioncue.metadata.IXMPProperty#getQName()
	 */
	public String getQName() {
		IXMPElement el = getElement();
		String elemName = getName();
		if(el != null) {
			return el.getPrefix() + ':' + elemName;
		}
		return elemName;
	}

	private void addToElement(IXMPElement element) {
		if (element != null) {
			element.addProperty(this);
		}
	}

	private void removeFromElement(IXMPElement element) {
		if (element != null) {
			element.removeProperty(this);
		}
	}
}
