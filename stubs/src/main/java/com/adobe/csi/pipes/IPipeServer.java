// Stand-in for the maker's infrastructure library (not served): the server end of a named pipe that
// clients connect to.
package com.adobe.csi.pipes;

import java.io.IOException;

public interface IPipeServer
{
    /** Waits for the next client. */
    IPipe accept() throws IOException;

    void close() throws IOException;
}
