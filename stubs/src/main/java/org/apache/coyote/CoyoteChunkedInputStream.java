/*
 * Stand-in for org.apache.coyote.CoyoteChunkedInputStream, which no served Tomcat jar holds: reads
 * an HTTP/1.1 chunked body from the connection's stream (part 083's PersPostMethod). The decoding
 * is handed on to commons-httpclient's ChunkedInputStream.
 */
package org.apache.coyote;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.httpclient.ChunkedInputStream;

public class CoyoteChunkedInputStream extends ChunkedInputStream {

    public CoyoteChunkedInputStream(InputStream in) throws IOException {
        super(in);
    }
}
