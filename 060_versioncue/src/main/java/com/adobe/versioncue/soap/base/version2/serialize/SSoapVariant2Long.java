/*
 * Long variant storing one primitive long, 0 until set; getObject boxes it into a new Long on each
 * call.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Long;

public class SSoapVariant2Long extends SSoapVariant2
	implements ISSoapVariant2Long
{
	private long value;
	public SSoapVariant2Long()
	{
	}
	/**
	 * Unboxes immediately, so the argument must not be null.
	 */
	public SSoapVariant2Long(java.lang.Long value)
	{
		this.value = value.longValue();
	}
	public Object getObject()
	{
		return new java.lang.Long(this.value);
	}
	public long getValue()
	{
		return value;
	}
	public void setValue(long value)
	{
		this.value = value;
	}
}
