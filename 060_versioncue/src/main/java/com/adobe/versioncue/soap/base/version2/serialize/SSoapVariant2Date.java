/*
 * Date variant holding one java.util.Date reference, null until set; getObject and getValue both
 * return that same reference without copying.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISSoapVariant2Date;

import java.util.Date;

public class SSoapVariant2Date extends SSoapVariant2
	implements ISSoapVariant2Date
{
	private Date value;
	public SSoapVariant2Date()
	{
	}
	public SSoapVariant2Date(Date value)
	{
		this.value = value;
	}
	public Object getObject()
	{
		return this.value;
	}
	public Date getValue()
	{
		return value;
	}
	public void setValue(Date value)
	{
		this.value = value;
	}
}
