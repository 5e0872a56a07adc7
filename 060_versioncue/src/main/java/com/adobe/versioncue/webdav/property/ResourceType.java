/*
 * Represents the DAV:resourcetype property as one flag telling whether the resource is a
 * collection; RESOURCETYPE_COLLECTION holds the string collection.
 */
package com.adobe.versioncue.webdav.property;

public final class ResourceType extends Property
{
    public static final String RESOURCETYPE = "resourcetype";

    public static final String RESOURCETYPE_COLLECTION = "collection";

    private boolean      isCollection = false;

    public ResourceType (boolean isCollection)
    {
        this.isCollection = isCollection;
    }

    public boolean isCollection ()
    {
        return (this.isCollection);
    }

    public String getPropName ()
    {
        return (RESOURCETYPE);
    }

    public void setIsCollection (boolean isCollection) {
    	this.isCollection = isCollection;
    }
}
