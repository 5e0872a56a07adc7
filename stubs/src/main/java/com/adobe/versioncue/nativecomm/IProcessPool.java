// Stand-in for the maker's native message channel library (not served): a pool of native helper processes
// that execute requests.
package com.adobe.versioncue.nativecomm;

import java.io.File;

public interface IProcessPool
{
    String getId();

    File getWorkingDirectory();

    IDictionary createDictionary();

    IDictionary execute(String request, IDictionary params) throws NativeCommException;

    IDictionary execute(String request, IDictionary params, int timeoutMillis) throws NativeCommException;

    void release();
}
