package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: CustomProperty.java </p>
 * <p>Description: user provided custom property </p>
 * 
 *
 */
public final class CustomProperty extends Property
{

	private String alias = null; // friendly name, may not exist

	private String elementName = null; // fully qualified node name

	private String data = null; // additional data may not exist

	public CustomProperty (String nameSpace, String elementName, String data) {
		// A null namespace keeps the "DAV:" default from NameSpace, so such a property lands in
		// DAV:.
		if (nameSpace != null) {
			super.setNameSpace( nameSpace );
		}
		this.elementName = elementName;
		this.data = data;
	}

	public String getAlias ()
    {
        return ( alias );
    }

    public String getData ()
    {
        return ( data );
    }

    /**
     * The element name serves as the property name.
     */
    public String getPropName ()
    {
        return ( elementName );
    }
    
    public void setData (String data)
    {
        this.data = data;
    }
    
    public void setElementName (String elementName)
    {
        this.elementName = elementName;
    }
}
