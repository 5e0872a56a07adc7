/*
 * Abdera wrapper for cmis:allowableActions that turns its child elements into an AllowableActions
 * model through AtomPubUtil.getSimpleElements; CMISExtensionFactory registers it, so parsed
 * documents hand back this type.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.AllowableActions;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmis:allowableActions: the canXxx flags of an object.
 */
public class AllowableActionsElement extends ExtensibleElementWrapper {

    public AllowableActionsElement(Element internal) {
        super(internal);
    }

    public AllowableActionsElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * Builds a new model on each call from the element's children as they are at that moment.
     */
    public AllowableActions createAllowableActions() {
        return new AllowableActions(AtomPubUtil.getSimpleElements(this));
    }
}
