package com.adobe.drive.model.type;

/**
 * The types a property value can have.
 */
public enum PropertyType {
    /**
     * Shares its simple name with SortPropertyDefinition.PropertyType. UNDEFINED comes first, so
     * its ordinal is 0.
     */
    UNDEFINED,
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    BINARY,
    FLOAT
}
