/*
 * Pairs a localized key and label with the property's kind and how its values compare, as string,
 * number or date; all three are set in the constructor and only read afterwards.
 */
package com.adobe.drive.model.search;

import com.adobe.drive.model.search.SearchCriteria.LocalizedObject;

/**
 * Information about the sort property itself
 */
public class SortPropertyDefinition {

    /**
     * Not the top-level PropertyType of the type package; code using both must qualify one.
     */
    public enum PropertyType {
        XMP,
        INFOSET
    }

    public enum SortType {
        STRING,
        NUMBER,
        DATE
    }

    private LocalizedObject localizedObject;
    private PropertyType propertyType;
    private SortType sortType;

    public SortPropertyDefinition(LocalizedObject localizedObject, PropertyType propertyType, SortType sortType) {
        this.localizedObject = localizedObject;
        this.propertyType = propertyType;
        this.sortType = sortType;
    }

    public LocalizedObject getLocalizedObject() {
        return localizedObject;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public SortType getSortType() {
        return sortType;
    }
}
