/*
 * Binds the INativeCalls methods to native code; because it extends AbstractLibraryLoader, the
 * SystemIntegration library is loaded when this class is initialized, before any instance exists.
 */
package com.adobe.versioncue.internal.systemintegration;

import com.adobe.versioncue.systemintegration.INativeCalls;

/**
 * See comments for {@link INativeCalls}.
 * 
 */
public class NativeCalls extends AbstractLibraryLoader implements INativeCalls 
{
    public native String[] getRegistrationInfo(int scheme, int action, int a2, int a3, String a4, String a5, int a6, int a7, String a8);
    public native long getFreeDiskSpace(String dir);
    public native long getFileSizeRecursive(String file);
}
