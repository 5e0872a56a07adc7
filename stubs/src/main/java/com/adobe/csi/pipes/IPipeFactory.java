// Stand-in for the maker's infrastructure library (not served): creates pipe servers.
package com.adobe.csi.pipes;

import java.io.IOException;

public interface IPipeFactory
{
    IPipeServer createStreamServer(String name, int inBufferSize, int outBufferSize) throws IOException;
}
