package com.adobe.versioncue.utils;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.output.ProxyOutputStream;

/**
 * The counterpart of {@link NonClosingInputStream}: close() only flushes the
 * wrapped stream, which stays open for the caller.
 */
public final class NonClosingOutputStream extends ProxyOutputStream
{
    public NonClosingOutputStream(OutputStream out)
    {
        super(out);
    }

    public void close() throws IOException
    {
        flush();
    }
}
