/*
 * Abdera wrapper for one cmis:rendition element that turns its child elements into a Rendition
 * model through AtomPubUtil.getSimpleElements; CMISExtensionFactory registers it.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmis:rendition: one rendition of a document.
 */
public class RenditionElement extends ExtensibleElementWrapper {

    public RenditionElement(Element internal) {
        super(internal);
    }

    public RenditionElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * Builds a new Rendition on each call from the element's current children.
     */
    public Rendition createRendition() {
        return new Rendition(AtomPubUtil.getSimpleElements(this));
    }
}
