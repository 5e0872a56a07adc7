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
        // a folder not made yet has the space of the volume it will be made on
        File f = new File(dir).getAbsoluteFile();
        while (!f.exists() && f.getParentFile() != null)
            f = f.getParentFile();
        return f.getUsableSpace();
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
