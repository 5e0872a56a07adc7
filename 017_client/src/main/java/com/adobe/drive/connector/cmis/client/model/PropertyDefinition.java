/*
 * Reads a property definition from a map of element local names to their text. create picks a
 * subclass by the propertyType value; other types such as decimal or id, and a missing type, get
 * the base class. Each getter is a single map lookup, so an absent element gives null and an
 * absent flag reads false. The integer and string subclasses add bounds parsed with
 * AtomPubUtil.parseInt on each call.
 */
package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

import com.adobe.drive.connector.cmis.client.util.AtomPubUtil;

/**
 * The definition of a property of an object type, read from a cmis:propertyXxxDefinition element.
 * Boolean, integer, string and datetime properties get the subclass of their type.
 */
public class PropertyDefinition {

    protected final Map<String, String> elements;

    protected PropertyDefinition(Map<String, String> elements) {
        this.elements = elements;
    }

    /**
     * @param elements the leaf children of the definition element by local name
     */
    public static PropertyDefinition create(Map<String, String> elements) {
        // The comparison is case-sensitive, so a type written as "Boolean" or "STRING" falls
        // through to the base class.
        final String type = elements.get("propertyType");
        if ("boolean".equals(type)) {
            return new PropertyBooleanDefinition(elements);
        } else if ("integer".equals(type)) {
            return new PropertyIntegerDefinition(elements);
        } else if ("string".equals(type)) {
            return new PropertyStringDefinition(elements);
        } else if ("datetime".equals(type)) {
            return new PropertyDateTimeDefinition(elements);
        }
        return new PropertyDefinition(elements);
    }

    public String getId() {
        return elements.get("id");
    }

    public String getLocalName() {
        return elements.get("localName");
    }

    public String getQueryName() {
        return elements.get("queryName");
    }

    public String getDisplayName() {
        return elements.get("displayName");
    }

    public String getDescription() {
        return elements.get("description");
    }

    /**
     * @return "string", "boolean", "integer", "datetime", "decimal", "id", "html" or "uri"
     */
    public String getPropertyType() {
        return elements.get("propertyType");
    }

    /**
     * @return "single" or "multi"
     */
    public String getCardinality() {
        return elements.get("cardinality");
    }

    /**
     * @return "readonly", "readwrite", "whencheckedout" or "oncreate"
     */
    public String getUpdatability() {
        return elements.get("updatability");
    }

    public boolean isRequired() {
        // Boolean.parseBoolean is true only for "true" in any case, so a definition without a
        // required element counts as not required.
        return Boolean.parseBoolean(elements.get("required"));
    }

    public boolean isQueryable() {
        return Boolean.parseBoolean(elements.get("queryable"));
    }

    public boolean isInherited() {
        return Boolean.parseBoolean(elements.get("inherited"));
    }

    public String getDefaultValue() {
        // Only one default value can be kept, since the map holds a single text per element name.
        return elements.get("defaultValue");
    }

    /**
     * Adds nothing to the base class; create returns it for "boolean" so the type can be told
     * apart with instanceof.
     */
    public static class PropertyBooleanDefinition extends PropertyDefinition {
        PropertyBooleanDefinition(Map<String, String> elements) {
            super(elements);
        }
    }

    public static class PropertyIntegerDefinition extends PropertyDefinition {
        PropertyIntegerDefinition(Map<String, String> elements) {
            super(elements);
        }

        public Integer getMinValue() {
            // Parsed again from the stored minValue text on each call rather than cached.
            return AtomPubUtil.parseInt(elements.get("minValue"));
        }

        public Integer getMaxValue() {
            return AtomPubUtil.parseInt(elements.get("maxValue"));
        }
    }

    public static class PropertyStringDefinition extends PropertyDefinition {
        PropertyStringDefinition(Map<String, String> elements) {
            super(elements);
        }

        public Integer getMaxLength() {
            // Parsed again from the stored maxLength text on each call, like the integer bounds.
            return AtomPubUtil.parseInt(elements.get("maxLength"));
        }
    }

    public static class PropertyDateTimeDefinition extends PropertyDefinition {
        PropertyDateTimeDefinition(Map<String, String> elements) {
            super(elements);
        }
    }
}
