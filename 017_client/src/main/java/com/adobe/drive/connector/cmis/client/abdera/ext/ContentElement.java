package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

/**
 * cmisra:content: inline content of an entry (its media type and base64 data).
 */
public class ContentElement extends ExtensibleElementWrapper {

    public ContentElement(Element internal) {
        super(internal);
    }

    public ContentElement(Factory factory, QName qname) {
        super(factory, qname);
    }
}
