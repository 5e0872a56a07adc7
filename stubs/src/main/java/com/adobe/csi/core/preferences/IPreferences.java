// Stand-in for the maker's infrastructure library (not served): the client's preferences, read and
// set by key.
package com.adobe.csi.core.preferences;

public interface IPreferences
{
    String getString(String key) throws PreferencesException;

    int getInt(String key) throws PreferencesException;

    boolean getBoolean(String key) throws PreferencesException;

    void setValue(String key, String value);

    void setValue(String key, int value);
}
