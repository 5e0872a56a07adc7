package com.adobe.drive.connector.cmis.client.model;

import java.util.Map;

/**
 * An object type of the repository with the definitions of its properties by property id.
 */
public class TypeDefinition {

    private final String id;
    private final Map<String, PropertyDefinition> propertyDefinitions;

    public TypeDefinition(String id, Map<String, PropertyDefinition> propertyDefinitions) {
        this.id = id;
        this.propertyDefinitions = propertyDefinitions;
    }

    public String getId() {
        return id;
    }

    public Map<String, PropertyDefinition> getPropertyDefinitions() {
        return propertyDefinitions;
    }
}
