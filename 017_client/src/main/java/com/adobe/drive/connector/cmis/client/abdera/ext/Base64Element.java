/*
 * Abdera wrapper for the cmisra:base64 element that holds inline content, registered in
 * CMISExtensionFactory, with no behaviour beyond its two constructors.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ElementWrapper;

/**
 * cmisra:base64, inline content in base64.
 */
public class Base64Element extends ElementWrapper {

    public Base64Element(Element internal) {
        super(internal);
    }

    public Base64Element(Factory factory, QName qname) {
        super(factory, qname);
    }
}
