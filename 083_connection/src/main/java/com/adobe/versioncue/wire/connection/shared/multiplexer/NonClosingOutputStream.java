package com.adobe.versioncue.wire.connection.shared.multiplexer;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the channel's stream open when a caller closes it; close only flushes.
 */
public class NonClosingOutputStream extends FilterOutputStream
{
    public NonClosingOutputStream(OutputStream out)
    {
        super(out);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        out.write(b, off, len);
    }

    public void close() throws IOException
    {
        flush();
    }
}
