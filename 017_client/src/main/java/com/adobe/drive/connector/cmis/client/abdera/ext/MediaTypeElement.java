/*
 * Abdera wrapper for cmisra:mediatype, the content type of inline content, registered in
 * CMISExtensionFactory and adding nothing beyond its constructors.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ElementWrapper;

/**
 * cmisra:mediatype, the content type of inline content.
 */
public class MediaTypeElement extends ElementWrapper {

    public MediaTypeElement(Element internal) {
        super(internal);
    }

    public MediaTypeElement(Factory factory, QName qname) {
        super(factory, qname);
    }
}
