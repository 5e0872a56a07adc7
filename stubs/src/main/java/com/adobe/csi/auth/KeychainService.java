// Stand-in for the keychain of the operating system that the maker's host process would use:
// credentials are kept in memory only, for the life of the process.
package com.adobe.csi.auth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeychainService implements IKeychainService
{
    private final Map<String, String[]> credentials = new ConcurrentHashMap<String, String[]>();

    public String[] lookupCredentials(String key)
    {
        String[] found = credentials.get(key);
        return found == null ? null : found.clone();
    }

    public void storeCredentials(String key, String user, String password)
    {
        credentials.put(key, new String[] {user, password});
    }

    public void removeCredentials(String key)
    {
        credentials.remove(key);
    }
}
