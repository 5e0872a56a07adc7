/*
 * Base for WebDAV properties: adds a required element name to the namespace, which is DAV: unless
 * one is given.
 */
package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: Property.java </p>
 * 
 *
 */
public abstract class Property extends NameSpace
{
    public Property(){
    }
	
    public Property(String nameSpace){
    	super(nameSpace);
    }

    public abstract String getPropName ();

}
