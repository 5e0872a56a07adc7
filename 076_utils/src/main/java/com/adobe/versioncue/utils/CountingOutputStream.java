package com.adobe.versioncue.utils;

import java.io.OutputStream;

/**
 * An output stream that counts the bytes written through it.
 */
public class CountingOutputStream extends org.apache.commons.io.output.CountingOutputStream
{
    public CountingOutputStream(OutputStream out)
    {
        super(out);
    }

    /** The number of bytes written so far. */
    public long getBytesWritten()
    {
        return getByteCount();
    }
}
