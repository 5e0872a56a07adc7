// Stand-in for the maker's native process host (not served): the native helper programs (parsers,
// thumbnail and metadata processes) are not part of this build; a pool of this factory answers the
// requests they serve in Java (NativeHelpers), and any other execute with a NativeCommException.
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
                NCMap answer = NativeHelpers.answer(this, request, (NCMap) params);
                if (answer == null)
                    throw new NativeCommException("native helper '" + library + "' is not available here: can't run " + request);
                return answer;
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
