/*
 * Holds an ordered list of properties under the element name prop. It is filled either with
 * ready-made objects or from a name, namespace and data triple. The triple form turns the seven
 * names listed in PropertyElement, in the DAV: namespace, into PropertyElement, DAV:resourcetype
 * into a collection ResourceType, and everything else into a CustomProperty.
 */
package com.adobe.versioncue.webdav.property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>Title: PropertyCollection.java </p>
 * <p>Description: A collection of multiple properties. </p>
 * 
 *
 */
public final class PropertyCollection extends Property
{
	private List props;

	public PropertyCollection(){
		this.props = new ArrayList();
	}

	/**
	 * Null properties are skipped.
	 */
	public void addProperty (Property prop)
	{
		if (prop != null) {
			props.add (prop);
		}
	}

	public String getPropName ()
	{
		return ("prop");
	}

	/**
	 * Adds a known DAV: property, or a custom property for any other name.
	 *
	 * @param propertyName
	 * @param nameSpace
	 * @param data
	 */
	public void addProperty(String propertyName, String nameSpace, String data){
		// The namespace match ignores case, so dav: also counts; a null namespace throws
		// NullPointerException here.
		if(nameSpace.equalsIgnoreCase("DAV:")){
			if(propertyName.equals(PropertyElement.CREATION_DATE) 		|| 
			   propertyName.equals(PropertyElement.DISPLAYNAME) 		||
			   propertyName.equals(PropertyElement.GET_CONTENTLANGUAGE) ||
			   propertyName.equals(PropertyElement.GET_CONTENTLENGTH) 	||
			   propertyName.equals(PropertyElement.GET_CONTENTTYPE) 	||
			   propertyName.equals(PropertyElement.GET_ETAG) 			||
			   propertyName.equals(PropertyElement.GET_LASTMODIFIED)){

				props.add(new PropertyElement(propertyName, data));
				return;}

			if(propertyName.equals(ResourceType.RESOURCETYPE)){
				// The data is dropped, and the resource type is always recorded as a collection.
				props.add(new ResourceType(true));
				return;}

			}
		// Custom Property

		CustomProperty cp = new CustomProperty(nameSpace, propertyName, data);
		// Reached both for other namespaces and for unlisted DAV: names; DAV:lockdiscovery, for
		// example, becomes a CustomProperty.
		props.add(cp);
	}

    public void addProperties (Collection collection)
    {
    	// A null or empty collection leaves the list unchanged; its elements are added as they
    	// are, nulls included.
    	if(collection != null && !collection.isEmpty()){
    		props.addAll(collection);
    	}

    }



    /**
     * Returns the internal list itself, so changes made through it change this collection.
     */
    public List getProperties(){
    	return (props);
    }
}
