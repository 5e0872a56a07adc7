/*
 * Exposes a string key together with a second string, its display value.
 */
package com.adobe.drive.data.provider.search;

public interface IMPLocalizedObject {

    public String getKey();

    public String getDisplayValue();
}
