/*
 * Passes global setting name/value pairs to native code in the library that AbstractLibraryLoader
 * loads.
 */
package com.adobe.versioncue.internal.systemintegration;

import com.adobe.versioncue.systemintegration.IVCGlobalSettings;

/**
 * See comments for {@link IVCGlobalSettings}.
 * 
 */
public class VCGlobalSettings extends AbstractLibraryLoader
                              implements IVCGlobalSettings
{
    public boolean set(String name, String value)
    {
        // The result comes straight from native code, and nothing is checked in Java first.
        return setAsString(name, value);
    }
    
    private native boolean setAsString(String name, String value);
}
