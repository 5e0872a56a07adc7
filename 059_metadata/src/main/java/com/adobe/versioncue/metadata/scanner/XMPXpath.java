/*
 * Holds one XMP property found during a scan as a record whose full XPath, simplified XPath, type
 * name, property name and value are set only by the constructor and have no setters.
 * XMPXPathScanner matches listener fragments against the lowercased full XPath.
 */
package com.adobe.versioncue.metadata.scanner;

/**
 * Default implementation of {@link IXMPXPath} interface.
 */
public class XMPXpath implements IXMPXPath
{
	private String xpath;
	private String simplexpath;
	private String type;
	private String propname;
	private Object value;
	
	public XMPXpath(String xpath, String simplexpath, String type, String propname, Object value)
	{
		this.xpath = xpath;
		this.type = type;
		this.value = value;
		this.propname = propname;
		this.simplexpath = simplexpath;
	}
	
	public String getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}

	public String getXPath()
	{
		return xpath;
	}
	
	public String getPropertyName()
	{
		return propname;
	}
	
	public String getSimpleXPath()
	{
		return simplexpath;
	}
	
	public String toString()
	{
		StringBuffer b = new StringBuffer(80);
		// A null field prints as the text null rather than failing.
		b.append("IXMPXPath '").append(xpath).append("' type='").append(type).append("' name='").append(propname).append("' value='").append(value).append("'");
		return b.toString();
	}
}
