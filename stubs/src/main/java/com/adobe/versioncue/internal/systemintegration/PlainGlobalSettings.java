/*
 * Stand-in for the native global settings (Windows registry / CFPreferences), which other
 * applications on the host read: this host has no such store, so nothing is set.
 */
package com.adobe.versioncue.internal.systemintegration;

import com.adobe.versioncue.systemintegration.IVCGlobalSettings;

public class PlainGlobalSettings implements IVCGlobalSettings
{
    public boolean set(String name, String value)
    {
        return false;
    }
}
