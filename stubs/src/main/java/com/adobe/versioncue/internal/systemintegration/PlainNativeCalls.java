/*
 * Stand-in for the native system integration library (SystemIntegration) on a host it does not
 * support: disk space and sizes from java.io.File. Registration is a licence check: no stand-in
 * answers it, getRegistrationInfo always refuses.
 */
package com.adobe.versioncue.internal.systemintegration;

import com.adobe.versioncue.systemintegration.INativeCalls;

import java.io.File;

public class PlainNativeCalls implements INativeCalls
{
    public String[] getRegistrationInfo(int scheme, int action, int a2, int a3, String a4, String a5, int a6, int a7, String a8)
    {
        return null;
    }

    public long getFreeDiskSpace(String dir)
    {
        return new File(dir).getUsableSpace();
    }

    public long getFileSizeRecursive(String file)
    {
        File f = new File(file);
        File[] children = f.listFiles();
        if (children == null) {
            return f.length();
        }
        long size = 0;
        for (int i = 0; i < children.length; i++) {
            size += getFileSizeRecursive(children[i].getPath());
        }
        return size;
    }
}
