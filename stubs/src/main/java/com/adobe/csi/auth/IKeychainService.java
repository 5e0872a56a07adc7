// Stand-in for the maker's infrastructure library (not served): the store of a user's credentials
// (user name and password) under a key.
package com.adobe.csi.auth;

public interface IKeychainService
{
    /** @return user name and password, null if none are stored under the key */
    String[] lookupCredentials(String key);

    void storeCredentials(String key, String user, String password);

    void removeCredentials(String key);
}
