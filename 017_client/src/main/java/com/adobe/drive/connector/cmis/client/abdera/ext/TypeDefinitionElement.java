/*
 * Turns a cmisra:type element into a TypeDefinition. It scans the children in the CMIS core
 * namespace, takes the type id from cmis:id, and builds a PropertyDefinition from each child whose
 * local name starts with "property", keyed by that definition's id.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.CMISConstants;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.client.model.TypeDefinition;
import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * cmisra:type: an object type with its cmis:propertyXxxDefinition children.
 */
public class TypeDefinitionElement extends ExtensibleElementWrapper {

    /**
     * Matches the cmis:propertyXxxDefinition children, e.g. propertyStringDefinition.
     */
    private static final String PROPERTY_DEFINITION_PREFIX = "property";

    public TypeDefinitionElement(Element internal) {
        super(internal);
    }

    public TypeDefinitionElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    public TypeDefinition createTypeDefinition() {
        final Map<String, PropertyDefinition> definitions = new HashMap<String, PropertyDefinition>();
        String id = null;
        for (Element element : getElements()) {
            final QName name = element.getQName();
            // Children in any other namespace, such as extensions, are ignored.
            if (!CMISConstants.CMIS_NS.equals(name.getNamespaceURI())) {
                continue;
            }
            // When cmis:id appears more than once the last one wins; when it is absent the id
            // stays null.
            if ("id".equals(name.getLocalPart())) {
                id = AtomPubUtil.parseString(element.getText());
            } else if (name.getLocalPart().startsWith(PROPERTY_DEFINITION_PREFIX)) {
                final PropertyDefinition definition = PropertyDefinition.create(AtomPubUtil.getTypeDefinitionElements(element));
                // A repeated property id keeps the later definition.
                definitions.put(definition.getId(), definition);
            }
        }
        return new TypeDefinition(id, definitions);
    }
}
