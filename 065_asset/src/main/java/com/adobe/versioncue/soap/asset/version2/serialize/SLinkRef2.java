/*
 * Abstract data object that adds a string value and a used flag to what SAsset2 holds. It only
 * stores them, and only concrete subclasses get created.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISLinkRef2;

/**
 * SOAP data object for 'SLinkRef2'.
 * 
 * 
 */
public abstract class SLinkRef2 extends SAsset2 implements ISLinkRef2
{

	private String value;

	private boolean isused;

	public SLinkRef2()
	{
		super();
	}

	public String getValue()
	{
		return (this.value);
	}

	public void setValue(String newValue)
	{
		this.value = newValue;
	}

	public boolean getIsused()
	{
		return (this.isused);
	}

	public void setIsused(boolean newIsused)
	{
		this.isused = newIsused;
	}

}
