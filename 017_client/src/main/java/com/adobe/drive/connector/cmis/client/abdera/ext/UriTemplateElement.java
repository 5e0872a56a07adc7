/*
 * Abdera wrapper for cmisra:uritemplate that turns its template, type and mediatype children into
 * a UriTemplate model through AtomPubUtil.getSimpleElements.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.UriTemplate;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmisra:uritemplate: a URI template of the repository (template, type, mediatype).
 */
public class UriTemplateElement extends ExtensibleElementWrapper {

    public UriTemplateElement(Element internal) {
        super(internal);
    }

    public UriTemplateElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * Builds a new model on each call from the element's current children.
     */
    public UriTemplate createUriTemplate() {
        return new UriTemplate(AtomPubUtil.getSimpleElements(this));
    }
}
