// Stand-in for the maker's native message channel library (not served): creates pools of native helper
// processes, each running a native library.
package com.adobe.versioncue.nativecomm;

import java.io.File;

public interface IProcessPoolFactory
{
    IProcessPool createProcessPool(String id, int instances, String library, String[] args, int maxRequests)
        throws NativeCommException;

    IProcessPool createProcessPool(String id, int instances, String library, File baseDir, String[] args,
        int maxRequests) throws NativeCommException;

    IProcessPool createDebugProcessPool(String id, String library, File baseDir, String[] args, int maxRequests,
        int port) throws NativeCommException;
}
