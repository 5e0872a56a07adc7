package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: Propstat.java </p>
 * <p>Description: Specifies a collection of properties that are found, and a status code.
 * </p>
 * 
 *
 */
public final class Propstat extends NameSpace
{
    private PropertyCollection propertyCollection = null;

    /**
     * Holds a full status line, as produced by getHTTPStatus in Proppatch. It stays null when no
     * status was set, as in Proppatch's error path for codes other than 465.
     */
    private String             status             = null;

    private String             responsedescription = null;

    public String getResponsedescription() {
		return responsedescription;
	}

	public String getStatus()
    {
        return (this.status);
    }

    /**
     * Separate from the description on ResponseProperty.
     */
    public void setResponsedescription(String responsedescription) {
		this.responsedescription = responsedescription;
	}

	/**
     * set the status into this property
     * 
     * @param status
     */
    public void setStatus (String status)
    {
        this.status = status;
    }

    /**
     * @return Returns the propertyCollection.
     */
    public PropertyCollection getPropertyCollection ()
    {
        return propertyCollection;
    }

    /**
     * @param propertyCollection
     *            The propertyCollection to set.
     */
    public void setPropertyCollection (PropertyCollection propertyCollection)
    {
        this.propertyCollection = propertyCollection;
    }
}
