/*
 * Tells Abdera which of the client's wrapper classes to create for each CMIS element in the core
 * and restatom namespaces, so elements parsed or created with those names come back typed.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import org.apache.abdera.util.AbstractExtensionFactory;

import com.adobe.drive.connector.cmis.client.model.CMISConstants;

/**
 * Wraps the CMIS elements of parsed and created Atom documents in the client's element classes.
 */
public class CMISExtensionFactory extends AbstractExtensionFactory {

    public CMISExtensionFactory() {
        super(CMISConstants.CMIS_NS, CMISConstants.CMISRA_NS);
        // Each addImpl pairs a QName with its wrapper class; an element whose name is not listed
        // gets no CMIS wrapper, so a new wrapper class needs its own line here.
        addImpl(CMISConstants.OBJECT, ObjectElement.class);
        addImpl(CMISConstants.PROPERTIES, PropertiesElement.class);
        addImpl(CMISConstants.ALLOWABLE_ACTIONS, AllowableActionsElement.class);
        addImpl(CMISConstants.CAPABILITIES, CapabilitiesElement.class);
        addImpl(CMISConstants.REPOSITORY_INFO, RepositoryInfoElement.class);
        addImpl(CMISConstants.TYPE_DEFINITION, TypeDefinitionElement.class);
        addImpl(CMISConstants.RENDITION, RenditionElement.class);
        addImpl(CMISConstants.URITEMPLATE, UriTemplateElement.class);
        addImpl(CMISConstants.CONTENT, ContentElement.class);
        addImpl(CMISConstants.MEDIATYPE, MediaTypeElement.class);
        addImpl(CMISConstants.BASE64, Base64Element.class);
    }
}
