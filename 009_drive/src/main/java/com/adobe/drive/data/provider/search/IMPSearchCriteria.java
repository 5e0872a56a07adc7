package com.adobe.drive.data.provider.search;

/**
 * Describes one search criterion by a localized name, a namespace, a value type, and a set of
 * localized operators with one default.
 */
public interface IMPSearchCriteria {

    public IMPLocalizedObject getName();

    public String getNamespace();

    public IMPSearchValueType getType();

    public IMPLocalizedObject[] getOperators();

    public IMPLocalizedObject getDefaultOperator();
}
