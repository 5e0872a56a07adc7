/*
 * Names a standard DAV: property together with an optional text value. The seven constants are the
 * names PropertyCollection.addProperty maps to this class. Name and data are null when not given
 * and can both be changed after construction.
 */
package com.adobe.versioncue.webdav.property;

public final class PropertyElement extends Property
{
    public static final String GET_CONTENTTYPE = "getcontenttype";

    public static final String GET_ETAG = "getetag";

    public static final String GET_LASTMODIFIED = "getlastmodified";

    public static final String GET_CONTENTLANGUAGE = "getcontentlanguage";

    public static final String GET_CONTENTLENGTH = "getcontentlength";
    
    public static final String CREATION_DATE = "creationdate";

    public static final String DISPLAYNAME = "displayname";

    private String             propname    = null;

    private String             data        = null;

    public PropertyElement ()
    {

    }

    public PropertyElement (String propname)
    {
        this.propname = propname;
    }

    /**
     * Used by PropertyCollection.addProperty, which passes the request's text as data.
     */
    public PropertyElement (String propname, String data)
    {
        this.propname = propname;
        this.data = data;
    }

    /**
	 * @return Returns the data.
	 */
	public String getData() {
		return data;
	}

	public String getPropName ()
    {
        return (this.propname);
    }

    /**
     * @param data The data to set.
     */
    public void setData (String data)
    {
        this.data = data;
    }

    /**
     * @param propname The propname to set.
     */
    public void setPropName (String propname)
    {
        this.propname = propname;
    }
}
