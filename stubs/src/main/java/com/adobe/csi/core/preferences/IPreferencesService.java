// Stand-in for the maker's infrastructure library (not served): the service that loads and stores
// the client's preferences.
package com.adobe.csi.core.preferences;

public interface IPreferencesService
{
    IPreferences getPreferences() throws PreferencesException;

    void savePreferences(IPreferences preferences) throws PreferencesException;
}
