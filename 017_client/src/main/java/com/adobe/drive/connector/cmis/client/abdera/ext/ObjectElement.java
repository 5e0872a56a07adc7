package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.CMISConstants;

/**
 * cmisra:object: a CMIS object of an entry, with its properties, allowable actions and renditions.
 */
public class ObjectElement extends ExtensibleElementWrapper {

    public ObjectElement(Element internal) {
        super(internal);
    }

    public ObjectElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * The object's properties; an object without them (one being built) gets an empty set.
     */
    public PropertiesElement getProperties() {
        final PropertiesElement properties = getExtension(CMISConstants.PROPERTIES);
        return properties != null ? properties : (PropertiesElement) addExtension(CMISConstants.PROPERTIES);
    }
}
