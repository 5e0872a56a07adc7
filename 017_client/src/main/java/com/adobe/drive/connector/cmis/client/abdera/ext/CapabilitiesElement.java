/*
 * Abdera wrapper for cmis:capabilities that turns its child elements into a Capabilities model
 * through AtomPubUtil.getSimpleElements, and CMISExtensionFactory registers it for parsed
 * documents.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.Capabilities;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmis:capabilities: the capabilityXxx values of a repository.
 */
public class CapabilitiesElement extends ExtensibleElementWrapper {

    public CapabilitiesElement(Element internal) {
        super(internal);
    }

    public CapabilitiesElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * Builds a new model on each call from the element's current children.
     */
    public Capabilities createCapabilities() {
        return new Capabilities(AtomPubUtil.getSimpleElements(this));
    }
}
