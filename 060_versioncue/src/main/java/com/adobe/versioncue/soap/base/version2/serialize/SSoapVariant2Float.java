/*
 * Float variant keeping one primitive float, 0.0f until set; getObject returns a new boxed Float
 * on each call.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Float;

public class SSoapVariant2Float extends SSoapVariant2
	implements ISSoapVariant2Float
{
	private float value;
	public SSoapVariant2Float()
	{
	}
	/**
	 * The argument is unboxed immediately and must not be null.
	 */
	public SSoapVariant2Float(java.lang.Float value)
	{
		this.value = value.floatValue();
	}
	public Object getObject()
	{
		return new java.lang.Float(this.value);
	}
	public float getValue()
	{
		return value;
	}
	public void setValue(float value)
	{
		this.value = value;
	}
}
