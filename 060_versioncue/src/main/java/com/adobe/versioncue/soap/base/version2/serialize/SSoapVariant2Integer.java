/*
 * Integer variant holding one primitive int, 0 by default; getObject wraps it in a new Integer and
 * getValue returns it raw.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Integer;

public class SSoapVariant2Integer extends SSoapVariant2
	implements ISSoapVariant2Integer
{
	private int value;
	public SSoapVariant2Integer()
	{
	}
	/**
	 * Calls intValue on the argument, so null is not accepted.
	 */
	public SSoapVariant2Integer(java.lang.Integer value)
	{
		this.value = value.intValue();
	}
	public Object getObject()
	{
		return new java.lang.Integer(this.value);
	}
	public int getValue()
	{
		return value;
	}
	public void setValue(int value)
	{
		this.value = value;
	}
}
