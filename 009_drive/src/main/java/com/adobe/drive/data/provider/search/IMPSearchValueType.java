package com.adobe.drive.data.provider.search;

/**
 * Gives a value type as a string plus an array of localized values.
 */
public interface IMPSearchValueType {

    public String getType();

    public IMPLocalizedObject[] getValues();
}
