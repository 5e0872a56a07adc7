/*
 * Boolean variant that stores one primitive flag, false until set, and returns it boxed through
 * getObject or raw through getValue.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Boolean;

public class SSoapVariant2Boolean extends SSoapVariant2
	implements ISSoapVariant2Boolean
{
	private boolean value;
	public SSoapVariant2Boolean()
	{
	}
	/**
	 * The argument must not be null, since booleanValue is called on it directly.
	 */
	public SSoapVariant2Boolean(java.lang.Boolean value)
	{
		this.value = value.booleanValue();
	}
	public Object getObject()
	{
		return new java.lang.Boolean(this.value);
	}
	public boolean getValue()
	{
		return value;
	}
	public void setValue(boolean value)
	{
		this.value = value;
	}
}
