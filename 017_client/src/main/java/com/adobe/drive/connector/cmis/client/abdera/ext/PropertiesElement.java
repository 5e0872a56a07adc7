/*
 * Reads and writes the cmis:properties block of a CMIS object. getAllProperties gathers, for each
 * child carrying a propertyDefinitionId, the text of its cmis:value children into a map keyed by
 * that id. The setPropertyXxx methods each append a new typed property element with one cmis:value
 * child per value given.
 */
package com.adobe.drive.connector.cmis.client.abdera.ext;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.ExtensibleElementWrapper;

import com.adobe.drive.connector.cmis.client.model.CMISConstants;

/**
 * cmis:properties: typed property elements (cmis:propertyString, ...) each naming its property
 * in propertyDefinitionId and holding its values in cmis:value children.
 */
public class PropertiesElement extends ExtensibleElementWrapper {

    /**
     * Attribute that names the property on each typed element.
     */
    private static final String PROPERTY_DEFINITION_ID = "propertyDefinitionId";

    public PropertiesElement(Element internal) {
        super(internal);
    }

    public PropertiesElement(Factory factory, QName qname) {
        super(factory, qname);
    }

    /**
     * @return the values of every property by property id; a property without a value has an
     *         empty list
     */
    public Map<String, List<String>> getAllProperties() {
        final Map<String, List<String>> result = new HashMap<String, List<String>>();
        for (Element property : getElements()) {
            final String id = property.getAttributeValue(PROPERTY_DEFINITION_ID);
            // A child without an id cannot be keyed, so it is skipped when reading.
            if (id == null) {
                continue;
            }
            final List<String> values = new LinkedList<String>();
            // Only cmis:value children count, in document order; other children are ignored, so a
            // property without values maps to an empty list.
            for (Element value : property.getElements()) {
                if (CMISConstants.VALUE.equals(value.getQName())) {
                    values.add(value.getText());
                }
            }
            // If two elements carry the same id, the later one's values replace the earlier ones
            // in the map.
            result.put(id, values);
        }
        return result;
    }

    public void setPropertyId(String id, List<String> values) {
        setProperty("propertyId", id, values);
    }

    public void setPropertyString(String id, List<String> values) {
        setProperty("propertyString", id, values);
    }

    public void setPropertyBoolean(String id, List<String> values) {
        setProperty("propertyBoolean", id, values);
    }

    public void setPropertyInteger(String id, List<String> values) {
        setProperty("propertyInteger", id, values);
    }

    public void setPropertyDateTime(String id, List<String> values) {
        setProperty("propertyDateTime", id, values);
    }

    public void setPropertyDecimal(String id, List<String> values) {
        setProperty("propertyDecimal", id, values);
    }

    private void setProperty(String type, String id, List<String> values) {
        // Always appends and never looks for an existing element with this id, so two calls for
        // one id write two elements. Example: setPropertyString("cmis:name", ["a.txt"]) adds a
        // cmis:propertyString with propertyDefinitionId "cmis:name" holding one cmis:value
        // "a.txt".
        final Element property = addExtension(new QName(CMISConstants.CMIS_NS, type, CMISConstants.CMIS_PREFIX));
        property.setAttributeValue(PROPERTY_DEFINITION_ID, id);
        for (String value : values) {
            // Creating the value with the property as its parent attaches it as a child; an empty
            // list leaves the property with no values.
            getFactory().newElement(CMISConstants.VALUE, property).setText(value);
        }
    }
}
