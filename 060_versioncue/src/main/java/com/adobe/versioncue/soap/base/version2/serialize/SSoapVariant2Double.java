/*
 * Double variant storing one primitive double, 0.0 by default; getObject boxes it afresh on each
 * call, while getValue returns the primitive.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Double;

public class SSoapVariant2Double extends SSoapVariant2
	implements ISSoapVariant2Double
{
	private double value;
	public SSoapVariant2Double()
	{
	}
	/**
	 * Unboxes at once, so a null argument throws.
	 */
	public SSoapVariant2Double(java.lang.Double value)
	{
		this.value = value.doubleValue();
	}
	public Object getObject()
	{
		return new java.lang.Double(this.value);
	}
	public double getValue()
	{
		return value;
	}
	public void setValue(double value)
	{
		this.value = value;
	}
}
