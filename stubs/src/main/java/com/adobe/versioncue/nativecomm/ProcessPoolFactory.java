// Stand-in for the maker's native process host (not served): the native helper programs (parsers,
// thumbnail and metadata processes) are not part of this build, so a pool of this factory builds
// its requests but answers every execute with a NativeCommException that says so.
package com.adobe.versioncue.nativecomm;

import java.io.File;

import com.adobe.versioncue.nativecomm.msg.NCMap;

public class ProcessPoolFactory implements IProcessPoolFactory
{
    public IProcessPool createProcessPool(String id, int instances, String library, String[] args, int maxRequests)
    {
        return createProcessPool(id, instances, library, null, args, maxRequests);
    }

    public IProcessPool createProcessPool(final String id, int instances, final String library, final File baseDir,
        String[] args, int maxRequests)
    {
        return new IProcessPool()
        {
            public String getId()
            {
                return id;
            }

            public File getWorkingDirectory()
            {
                return baseDir != null ? baseDir : new File(library).getAbsoluteFile().getParentFile();
            }

            public IDictionary createDictionary()
            {
                return new NCMap();
            }

            public IDictionary execute(String request, IDictionary params) throws NativeCommException
            {
                throw new NativeCommException("native helper '" + library + "' is not available here: can't run " + request);
            }

            public IDictionary execute(String request, IDictionary params, int timeoutMillis) throws NativeCommException
            {
                return execute(request, params);
            }

            public void release()
            {
            }
        };
    }

    public IProcessPool createDebugProcessPool(String id, String library, File baseDir, String[] args,
        int maxRequests, int port)
    {
        return createProcessPool(id, 1, library, baseDir, args, maxRequests);
    }
}
